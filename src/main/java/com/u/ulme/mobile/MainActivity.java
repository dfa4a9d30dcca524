/*
 * Sets up the launcher screen once the runtime hands over its web view: a container holds the view
 * under a splash, two script bridges are registered, and a chrome client turns the page's camera
 * and microphone requests into Android permissions. Page calls go through AppBridge and are posted
 * to the UI thread. Permission and captcha answers return through the activity callbacks.
 * BackgroundState, which the page writes, decides at onStop whether the media service starts.
 */
package com.u.ulme.mobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Launcher screen: hosts the page's web view that the runtime hands over, with a splash over it
 * until the page is ready, and bridges the page to the app's own screens and settings.
 */
public final class MainActivity extends TauriActivity {

    /**
     * Distinct codes tell this activity's permission dialog and captcha screen apart from other
     * requests and results.
     */
    private static final int PERMISSION_REQUEST = 1;
    private static final int CAPTCHA_REQUEST = 2;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Held across the system dialog until the answer comes. A newer page request replaces it, and
     * answering clears it.
     */
    public PermissionRequest pendingPermissionRequest;
    public FrameLayout splashView;
    public RustWebView webView;

    @Override
    public void onWebViewReady(RustWebView webView) {
        super.onWebViewReady(webView);
        this.webView = webView;

        // The container reports a GONE window as VISIBLE while the page says media is playing or a
        // room is open, so the page keeps running in the background.
        BackgroundAwareContainer root = new BackgroundAwareContainer(this);
        // The web view goes in first, so the splash added later draws over it.
        root.addView(webView, new FrameLayout.LayoutParams(MATCH, MATCH));

        webView.addJavascriptInterface(BackgroundState.INSTANCE, "BackgroundState");
        webView.addJavascriptInterface(new AppBridge(this), "AppBridge");
        // The default chrome client denies camera and microphone requests, so this override is
        // needed.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                requestPagePermissions(request);
            }
        });

        // ── Splash over the page until it calls AppBridge.ready() ─────
        FrameLayout splash = new FrameLayout(this);
        splash.setBackgroundColor(Color.parseColor("#4A90D9"));
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(40);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        splash.addView(name, new FrameLayout.LayoutParams(MATCH, MATCH));
        root.addView(splash, new FrameLayout.LayoutParams(MATCH, MATCH));
        splashView = splash;

        setContentView(root);
    }

    /** Camera backs video capture and the microphone audio capture; other resources need none. */
    private void requestPagePermissions(PermissionRequest request) {
        pendingPermissionRequest = request;
        ArrayList<String> permissions = new ArrayList<>();
        // Example: video plus audio asks for CAMERA and RECORD_AUDIO. Any other resource adds
        // nothing and may leave the array empty.
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        String[] needed = permissions.toArray(new String[0]);
        // An empty array counts as held, so a request with no mapped resource is answered at once,
        // without a dialog.
        if (PermissionHelper.hasPermissions(this, needed)) {
            runOnUiThread(new ResultRunnable(true, this, 0));
        } else {
            requestPermissions(needed, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        // Every entry must be granted: {GRANTED, DENIED} gives false, and the page is then denied
        // everything it asked for.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        runOnUiThread(new ResultRunnable(granted, this, 0));
    }

    /** Hands the captcha screen's result to the page; a screen closed without one is a failure. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTCHA_REQUEST && webView != null) {
            boolean success = data != null && data.getBooleanExtra("success", false);
            // The guard skips the call when the page has no handler, and the script's return value
            // is ignored.
            webView.evaluateJavascript(
                    "window.onCaptchaResult && window.onCaptchaResult(" + success + ")", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the foreground ends the background service. Stopping one that is not
        // running does nothing.
        stopService(new Intent(this, MediaPlaybackService.class));
    }

    /** In the background, a playing video or an open room keeps going as a foreground service. */
    @Override
    public void onStop() {
        super.onStop();
        if (BackgroundState.youTubePlaying || BackgroundState.roomCount > 0) {
            Intent intent = new Intent(this, MediaPlaybackService.class);
            if (BackgroundState.roomCount > 0) {
                // Only an open room adds a title; a video alone sends none.
                intent.putExtra("media_title", BackgroundState.roomName);
            }
            // From API 26 a background app may start only a foreground service.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, MediaPlaybackService.class));
    }

    /** JS → Java bridge of the page. Calls arrive off the UI thread and are posted there. */
    public static final class AppBridge {

        public final MainActivity activity;

        public AppBridge(MainActivity activity) {
            this.activity = activity;
        }

        /** The page has loaded: fade out the splash. */
        @JavascriptInterface
        public final void ready() {
            // Runnable tags 0 to 3 pick the action: fade the splash, show the keyboard, open app
            // settings, open notification settings.
            activity.runOnUiThread(new SettingsRunnable(activity, 0));
        }

        /** Status-bar icons for a dark (light icons) or light (dark icons) page. */
        @JavascriptInterface
        public final void setDarkTheme(boolean dark) {
            activity.runOnUiThread(new ResultRunnable(activity, dark));
        }

        @JavascriptInterface
        public final void showKeyboard() {
            activity.runOnUiThread(new SettingsRunnable(activity, 1));
        }

        @JavascriptInterface
        public final void openAppSettings() {
            activity.runOnUiThread(new SettingsRunnable(activity, 2));
        }

        @JavascriptInterface
        public final void openNotificationSettings() {
            activity.runOnUiThread(new SettingsRunnable(activity, 3));
        }

        /** Opens the captcha screen; the result comes back through window.onCaptchaResult. */
        @JavascriptInterface
        public final void openCaptcha(String roomToken) {
            Intent intent = new Intent(activity, CaptchaActivity.class);
            intent.putExtra("roomToken", roomToken);
            // The intent is built on the bridge thread; only the start is posted.
            activity.runOnUiThread(() -> activity.startActivityForResult(intent, CAPTCHA_REQUEST));
        }
    }
}
