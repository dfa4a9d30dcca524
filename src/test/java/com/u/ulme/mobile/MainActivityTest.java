/*
 * Checks MainActivity under Robolectric by calling its bridges and web chrome client directly, as
 * the page would, then idling the main looper so the posted runnables run. Each test starts from a
 * freshly set-up activity. The shared BackgroundState singleton is reset afterwards, so no test
 * sees another's media or room state. Side effects are read back through Robolectric shadows:
 * started activities and services, evaluated scripts and requested permissions.
 */
package com.u.ulme.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsetsController;
import android.webkit.PermissionRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView page;
    private MainActivity.AppBridge bridge;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        page = shadowOf(activity.webView);
        // The bridge is fetched from the shadow's registry under the name the page uses, so a
        // renamed registration fails here.
        bridge = (MainActivity.AppBridge) page.getJavascriptInterface("AppBridge");
    }

    @After
    public void reset() {
        BackgroundState.INSTANCE.setYouTubeState(false);
        BackgroundState.INSTANCE.setRoomState(0, "");
    }

    /** Records the window visibility that the container hands its children. */
    static final class Probe extends View {
        /**
         * -1 marks that no visibility has been dispatched yet.
         */
        int visibility = -1;

        Probe(Context context) {
            super(context);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            this.visibility = visibility;
        }
    }

    @Test
    public void pageStaysVisibleWhileMediaPlaysOrRoomIsOpen() {
        BackgroundAwareContainer container = (BackgroundAwareContainer) activity.webView.getParent();
        assertSame(BackgroundState.INSTANCE, page.getJavascriptInterface("BackgroundState"));
        Probe probe = new Probe(activity);
        container.addView(probe);

        // With no media and no room, GONE passes through unchanged.
        container.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(View.GONE, probe.visibility);
        // A playing video turns GONE into VISIBLE, and so does an open room on its own.
        BackgroundState.INSTANCE.setYouTubeState(true);
        container.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(View.VISIBLE, probe.visibility);
        BackgroundState.INSTANCE.setYouTubeState(false);
        BackgroundState.INSTANCE.setRoomState(1, "Sala");
        container.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(View.VISIBLE, probe.visibility);
        // Only GONE is rewritten: INVISIBLE passes through even with a room open.
        container.dispatchWindowVisibilityChanged(View.INVISIBLE);
        assertEquals(View.INVISIBLE, probe.visibility);
    }

    @Test
    public void readyPageFadesTheSplashOnce() {
        View splash = activity.splashView;
        // The splash sits in the same container as the web view.
        assertSame(activity.webView.getParent(), splash.getParent());

        bridge.ready();
        // 400 ms lets the fade finish; the splash is then detached and the field cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(splash.getParent());
        assertNull(activity.splashView);

        // A second ready finds the field null and must neither throw nor restore anything.
        bridge.ready();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.splashView);
    }

    @Test
    public void bridgeSetsStatusBarShowsKeyboardAndOpensSettings() {
        WindowInsetsController insets = activity.getWindow().getInsetsController();
        int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        bridge.setDarkTheme(false);
        shadowOf(Looper.getMainLooper()).idle();
        // A light page (dark false) sets the light-status-bars bit, asking for dark icons; a dark
        // page clears it.
        assertEquals(light, insets.getSystemBarsAppearance() & light);
        bridge.setDarkTheme(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, insets.getSystemBarsAppearance() & light);

        bridge.showKeyboard();
        shadowOf(Looper.getMainLooper()).idle();
        // the insets controller logs the keyboard request; the page's input then gets the keyboard
        assertTrue(ShadowLog.getLogsForTag("InsetsController").stream()
                .anyMatch(log -> log.msg.startsWith("show(ime()")));

        bridge.openAppSettings();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the queue, so the next call sees only the following
        // intent.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.u.ulme.mobile"), details.getData());

        bridge.openNotificationSettings();
        shadowOf(Looper.getMainLooper()).idle();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        // The notification shortcut opens the settings page of the ulme-messages channel.
        assertEquals("ulme-messages", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void captchaResultGoesBackToThePage() {
        bridge.openCaptcha("room-1");
        // openCaptcha posts the start, so nothing is started until the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Intent captcha = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptchaActivity.class.getName(), captcha.getComponent().getClassName());
        assertEquals("room-1", captcha.getStringExtra("roomToken"));

        // receiveResult feeds onActivityResult with the request code used for the started intent,
        // as the system would.
        shadowOf(activity).receiveResult(captcha, Activity.RESULT_OK,
                new Intent().putExtra("success", true));
        assertTrue(page.getLastEvaluatedJavascript().endsWith("onCaptchaResult(true)"));
        // A cancelled result with no intent must still reach the page as false.
        shadowOf(activity).receiveResult(captcha, Activity.RESULT_CANCELED, null);
        assertTrue(page.getLastEvaluatedJavascript().endsWith("onCaptchaResult(false)"));
    }

    /** A page's request for the given resources that records its answer. */
    static final class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String... resources) {
            this.resources = resources;
        }

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://example.test");
        }

        @Override
        public String[] getResources() {
            return resources;
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    @Test
    public void heldPermissionsAreGrantedAtOnce() {
        // Only CAMERA is granted, which is exactly what a video capture request maps to.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Request request = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        page.getWebChromeClient().onPermissionRequest(request);
        shadowOf(Looper.getMainLooper()).idle();
        // assertEquals on arrays compares identity, so the grant must pass the request's own array
        // through.
        assertEquals(request.resources, request.granted);
        assertNull(activity.pendingPermissionRequest);
    }

    @Test
    public void missingPermissionsAreAskedForAndDeniedWhenRefused() {
        // Robolectric grants no runtime permissions by default, so the audio request must open a
        // dialog.
        Request request = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        page.getWebChromeClient().onPermissionRequest(request);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(request, activity.pendingPermissionRequest);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);

        // The request code is read back from the shadow rather than assumed, so it matches
        // whatever the activity sent.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                asked, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(request.denied);
        assertNull(request.granted);
        assertNull(activity.pendingPermissionRequest);

        // An answer with nothing pending does nothing.
        new ResultRunnable(true, activity, 0).run();
        assertNull(activity.pendingPermissionRequest);
    }

    @Test
    public void backgroundMediaRunsAsAServiceUntilTheAppReturns() {
        // With no video and no room, stopping the activity starts no service.
        controller.pause().stop();
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        controller.restart().resume();
        // An open room is enough; its name travels as the media_title extra.
        BackgroundState.INSTANCE.setRoomState(1, "Sala 1");
        controller.pause().stop();
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MediaPlaybackService.class.getName(), started.getComponent().getClassName());
        assertEquals("Sala 1", started.getStringExtra("media_title"));

        // Stops recorded so far, including the one from the earlier onStart, are cleared first so
        // the next assertion sees only the restart.
        drainStoppedServices();
        controller.restart();
        assertEquals(MediaPlaybackService.class.getName(), drainStoppedServices());
        controller.pause().stop();
        drainStoppedServices();
        // Destroy stops the service too, even without a restart.
        controller.destroy();
        assertEquals(MediaPlaybackService.class.getName(), drainStoppedServices());
    }

    /** The last service stopped since the previous call, or null. */
    private String drainStoppedServices() {
        String last = null;
        // Each getNextStoppedService call removes one entry; the loop keeps the newest class name.
        for (Intent stopped; (stopped = shadowOf(activity.getApplication()).getNextStoppedService()) != null; ) {
            last = stopped.getComponent().getClassName();
        }
        return last;
    }
}
