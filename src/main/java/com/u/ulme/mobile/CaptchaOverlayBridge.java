/*
 * Lets the captcha page remove the activity's overlay. The first dismiss takes the overlay from
 * the activity and posts its removal to the UI thread. Later calls find nothing and return.
 */
package com.u.ulme.mobile;

import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

public final class CaptchaOverlayBridge {

    public final CaptchaActivity activity;

    public CaptchaOverlayBridge(CaptchaActivity captchaActivity) {
        this.activity = captchaActivity;
    }

    @JavascriptInterface
    public final void dismiss() {
        FrameLayout frameLayout = activity.overlay;
        if (frameLayout == null) {
            return;
        }
        // Clearing the field before posting makes later dismiss calls find null and return early.
        activity.overlay = null;
        activity.runOnUiThread(new OverlayRunnable(frameLayout, 0));
    }
}
