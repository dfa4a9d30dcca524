/*
 * Builds its whole view tree in code: a fixed-height header with a back button, a WebView below it
 * loaded with generated HTML that renders a reCAPTCHA widget, and a native loading overlay stacked
 * over the WebView. When the user solves the challenge, the page sends the solution token and the
 * room token from the launching intent in a PUT request, then reports success or failure to Java
 * through the registered result bridge. Once the widget is rendered, the page also calls the
 * overlay bridge. A runnable is posted to run 15 seconds after creation, and onDestroy destroys
 * the WebView that onCreate stored.
 */
package com.u.ulme.mobile;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

/**
 * Full-screen Activity that displays the reCAPTCHA challenge in a dedicated WebView,
 * clearly separated from the main app UI.
 */
public final class CaptchaActivity extends AppCompatActivity {

    /**
     * Set in onCreate and destroyed in onDestroy, so onDestroy relies on onCreate having reached
     * the assignment.
     */
    public WebView webView;
    /**
     * Kept in a field so the overlay stays reachable after onCreate returns, for objects that were
     * given this activity.
     */
    public FrameLayout overlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.hide();

        // Content is laid out edge to edge, under the system bars, instead of being inset by the
        // window.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        String roomToken = getIntent().getStringExtra("roomToken");
        // A missing extra becomes an empty string, so buildCaptchaHtml's replace calls never get
        // null and the request carries an empty roomToken.
        if (roomToken == null) roomToken = "";

        float density = getResources().getDisplayMetrics().density;
        // Converts 52 dp to pixels with rounding: at density 2.75, 52 × 2.75 + 0.5 = 143.5, which
        // truncates to 143 px. The same value is the top margin of the WebView container and of
        // the overlay, so both start just below the header.
        int headerHeight = (int) (52 * density + 0.5f);

        // ── Root container ───────────────────────────────────────────
        FrameLayout root = new FrameLayout(this);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // ── Header bar ───────────────────────────────────────────────
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(android.graphics.Color.parseColor("#1a1a2e"));
        header.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        header.setElevation((int) (4 * density + 0.5f));

        TextView backBtn = new TextView(this);
        backBtn.setText("←");
        backBtn.setTextSize(24);
        backBtn.setTextColor(android.graphics.Color.WHITE);
        backBtn.setGravity(android.view.Gravity.CENTER);
        backBtn.setPadding((int) (16 * density + 0.5f), 0,
                (int) (12 * density + 0.5f), 0);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        backBtn.setLayoutParams(backParams);
        backBtn.setOnClickListener(new ClickHandler(this, 0));

        TextView headerTitle = new TextView(this);
        headerTitle.setText("Verificação de segurança");
        headerTitle.setTextSize(16);
        headerTitle.setTextColor(android.graphics.Color.WHITE);
        headerTitle.setTypeface(android.graphics.Typeface.create(
                "sans-serif", android.graphics.Typeface.BOLD));
        headerTitle.setGravity(android.view.Gravity.CENTER_VERTICAL);

        header.addView(backBtn);
        header.addView(headerTitle);

        // ── WebView container (below the header) ──────────────────────
        FrameLayout webViewContainer = new FrameLayout(this);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushes the WebView below the header band, because the header is added to root after this
        // container and therefore draws over its top.
        contentParams.topMargin = headerHeight;
        webViewContainer.setLayoutParams(contentParams);

        // ── CAPTCHA WebView ──────────────────────────────────────────
        WebView wv = new WebView(this);
        wv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView = wv;

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Accepting cookies, including third-party ones for this WebView, lets the widget's frames
        // and the page's fetch with credentials 'include' send and store cookies.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // JS → Java bridge
        wv.addJavascriptInterface(new CaptchaResultBridge(this), "CaptchaResultBridge");

        // JS → Java bridge: dismiss the native overlay
        wv.addJavascriptInterface(new CaptchaOverlayBridge(this), "CaptchaOverlayBridge");

        // Load the captcha page
        String html = buildCaptchaHtml(roomToken);
        // The https base URL gives the inline HTML that site's origin instead of an opaque one.
        // The widget script and the credentialed cross-site fetch run as that origin.
        wv.loadDataWithBaseURL("https://batepapo.uol.com.br", html, "text/html", "UTF-8", null);

        webViewContainer.addView(wv);

        // ── Native overlay ──────────────────────────────────────────────
        FrameLayout ov = new FrameLayout(this);
        FrameLayout.LayoutParams ovParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ovParams.topMargin = headerHeight;
        ov.setLayoutParams(ovParams);
        // Three colour stops top to bottom: white, pale blue, then white again, behind the loading
        // message and spinner.
        ov.setBackground(new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        android.graphics.Color.parseColor("#FFFFFF"),
                        android.graphics.Color.parseColor("#F0F4FF"),
                        android.graphics.Color.parseColor("#FFFFFF")
                }));

        LinearLayout ovContent = new LinearLayout(this);
        ovContent.setOrientation(LinearLayout.VERTICAL);
        ovContent.setGravity(android.view.Gravity.CENTER);
        ovContent.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView ovText = new TextView(this);
        ovText.setText("Carregando captcha...");
        ovText.setTextSize(15);
        ovText.setTextColor(android.graphics.Color.parseColor("#666666"));
        ovText.setGravity(android.view.Gravity.CENTER);
        LinearLayout.LayoutParams ovTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 24 dp gap between the loading text and the spinner, rounded the same way as
        // headerHeight.
        ovTextParams.bottomMargin = (int) (24 * density + 0.5f);
        ovText.setLayoutParams(ovTextParams);
        ovContent.addView(ovText);

        ProgressBar spinner = new ProgressBar(this);
        spinner.setIndeterminate(true);
        int spinnerSize = (int) (40 * density + 0.5f);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.gravity = android.view.Gravity.CENTER;
        spinner.setLayoutParams(spinnerParams);
        ovContent.addView(spinner);

        ov.addView(ovContent);
        overlay = ov;

        // Order matters: later children draw on top. The WebView container sits at the bottom, the
        // header above it, and the overlay last, covering the WebView. The overlay's top margin
        // leaves the header visible and its back button tappable.
        root.addView(webViewContainer);
        root.addView(header);
        root.addView(ov);

        setContentView(root);

        // Posted unconditionally on root's handler, so the runnable runs on the main thread 15
        // seconds after onCreate, whether or not the page has loaded.
        root.postDelayed(new OverlayRunnable(this, 4), 15000L);

        // Slide-in animation
        overridePendingTransition(android.R.anim.slide_in_left, 0);
    }

    /**
     * The exit animation is set right after super.finish() so it applies to this closing
     * transition rather than a later one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /**
     * The token is spliced into a single-quoted JavaScript literal inside a script block.
     * Backslashes are doubled first; otherwise the backslashes added for quotes would be doubled
     * too. For example, a'b becomes a\'b. A < becomes \x3c, so a token containing </script> cannot
     * close the block early. The literal's closing quote begins the second text block.
     */
    private static String buildCaptchaHtml(String roomToken) {
        // Escape the token so it stays inside the single-quoted JS string and the script block
        String escapedToken = roomToken
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("<", "\\x3c");
        // The api.js URL uses onload=onRecaptchaLoad with render=explicit, so the widget is drawn
        // only when that callback runs. On a solve, a 2xx response reports true. Any other status
        // reports false, and a network error reaches the catch and also reports false. The overlay
        // bridge is called only if it exists on window.
        return """
                <!DOCTYPE html>
                <html>
                <head>
                <meta charset="UTF-8">
                <meta name="viewport" content="width=device-width, initial-scale=1.0">
                <style>
                *{margin:0;padding:0;box-sizing:border-box}
                html,body{overflow:hidden;width:100%;height:100%;background:#fff}
                .container{display:flex;flex-direction:column;align-items:center;justify-content:center;height:100vh;background:#fff;font-family:sans-serif;padding:24px}
                h2{color:#333;margin-bottom:12px;font-size:18px;text-align:center}
                .subtitle{color:#666;margin-bottom:20px;font-size:13px;text-align:center}
                #captcha-status{color:#999;margin-top:15px;font-size:12px;text-align:center}
                </style>
                </head>
                <body>
                <div class="container">
                    <h2>Verificação de segurança</h2>
                    <p class="subtitle">Resolva o captcha para continuar no chat</p>
                    <div id="recaptcha-container"></div>
                    <p id="captcha-status">Carregando captcha...</p>
                </div>
                <script>
                window.onRecaptchaLoad = function() {
                    document.getElementById('captcha-status').textContent = '';
                    grecaptcha.render('recaptcha-container', {
                        sitekey: 'YOUR_RECAPTCHA_SITE_KEY',
                        theme: 'light',
                        callback: function(token) {
                            document.getElementById('captcha-status').textContent = 'Enviando...';
                            fetch('https://session.batepapo.uol.com.br/session/revoke-suspension', {
                                method: 'PUT',
                                headers: {
                                    'Content-Type': 'application/json',
                                    'Accept': '*/*',
                                    'Origin': 'https://batepapo.uol.com.br',
                                    'Referer': 'https://batepapo.uol.com.br/',
                                    'x-validation': 'DNA'
                                },
                                body: JSON.stringify({
                                    roomToken: '""" + escapedToken + """
                ',
                                    captchaText: token,
                                    mcap: true
                                }),
                                credentials: 'include'
                            }).then(function(resp) {
                                var ok = resp.ok || resp.status === 204;
                                CaptchaResultBridge.onResult(ok);
                            }).catch(function(err) {
                                console.error('Captcha fetch error:', err);
                                CaptchaResultBridge.onResult(false);
                            });
                        }
                    });
                    if (window.CaptchaOverlayBridge) {
                        CaptchaOverlayBridge.dismiss();
                    }
                };
                </script>
                <script src="https://www.google.com/recaptcha/api.js?onload=onRecaptchaLoad&render=explicit" async></script>
                </body>
                </html>""";
    }

    @Override
    public final void onDestroy() {
        // Releases the WebView's resources before the activity is torn down. It uses the field set
        // in onCreate.
        webView.destroy();
        super.onDestroy();
    }
}
