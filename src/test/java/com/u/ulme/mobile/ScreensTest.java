/*
 * Builds CaptchaActivity from an intent carrying a room token and drives it through its two
 * bridges, the back arrow and the main looper clock. The tests check the page it loads, how it
 * finishes and when its overlay goes. The last test reads the login-success screen by child
 * position.
 */
package com.u.ulme.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The captcha and login-success screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static CaptchaActivity captcha(String roomToken) {
        Intent intent = new Intent().putExtra("roomToken", roomToken);
        return Robolectric.buildActivity(CaptchaActivity.class, intent).setup().get();
    }

    /**
     * idleFor moves the fake clock forward and runs every delayed task due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void captchaPageCarriesTheEscapedToken() {
        // The token holds a quote, a backslash and a closing script tag to test escaping.
        CaptchaActivity activity = captcha("a'b\\</script>");
        assertFalse(activity.getSupportActionBar().isShowing());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        // The page is loaded from data under a fixed base URL.
        assertEquals("https://batepapo.uol.com.br", page.baseUrl);
        // Expected: the quote gains a backslash, the backslash doubles and < becomes \x3c, so the
        // token can neither end the string nor close the script block.
        assertTrue(page.data.contains("roomToken: 'a\\'b\\\\\\x3c/script>',"));

        // Without the extra, the token is an empty string literal.
        CaptchaActivity noToken = Robolectric.buildActivity(CaptchaActivity.class).setup().get();
        String data = shadowOf(noToken.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(data.contains("roomToken: '',"));
    }

    @Test
    public void captchaResultEndsTheScreen() {
        for (boolean success : new boolean[] {true, false}) {
            CaptchaActivity activity = captcha("t");
            ((CaptchaResultBridge) shadowOf(activity.webView)
                    .getJavascriptInterface("CaptchaResultBridge")).onResult(success);
            // idle(0) runs the posted result without moving the clock.
            idle(0);
            assertTrue(activity.isFinishing());
            assertEquals(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    shadowOf(activity).getResultCode());
            // The default is the opposite of success, so a missing extra fails the assertion.
            assertEquals(success, shadowOf(activity).getResultIntent().getBooleanExtra("success", !success));
        }
    }

    @Test
    public void overlayFadesOnceOnDismissOrAfterFifteenSeconds() {
        CaptchaActivity activity = captcha("t");
        View overlay = activity.overlay;
        CaptchaOverlayBridge bridge = (CaptchaOverlayBridge)
                shadowOf(activity.webView).getJavascriptInterface("CaptchaOverlayBridge");
        bridge.dismiss();
        idle(400);
        assertNull(overlay.getParent());
        // A second dismiss finds the overlay field already null and changes nothing, even after
        // the timeout.
        bridge.dismiss();
        idle(15000);
        assertNull(activity.overlay);

        CaptchaActivity waiting = captcha("t");
        overlay = waiting.overlay;
        // At 14 s the overlay is still attached; by 15.4 s the timeout and its fade have removed
        // it.
        idle(14000);
        assertTrue(overlay.getParent() != null);
        idle(1400);
        assertNull(overlay.getParent());
    }

    @Test
    public void backArrowCancelsTheCaptcha() {
        CaptchaActivity activity = captcha("t");
        ArrayList<View> arrows = new ArrayList<>();
        // The back arrow is found by its visible text.
        activity.getWindow().getDecorView().findViewsWithText(arrows, "←", View.FIND_VIEWS_WITH_TEXT);
        arrows.get(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void loginSuccessShowsTheMessageAndClosesTheApp() {
        UolLoginSuccessActivity activity =
                Robolectric.buildActivity(UolLoginSuccessActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // Children are read by position: app name, a group holding the check mark, heading, hint
        // and close button.
        ViewGroup screen = (ViewGroup) root.getChildAt(0);
        assertEquals("uLme", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("\u2713", ((TextView) ((ViewGroup) screen.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Login com sucesso!", ((TextView) screen.getChildAt(2)).getText().toString());
        assertEquals("Reabra o app para finalizar\no login com o UOL.",
                ((TextView) screen.getChildAt(3)).getText().toString());
        Button close = (Button) screen.getChildAt(4);
        assertEquals("Fechar app", close.getText().toString());

        // Closing finishes the activity.
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
