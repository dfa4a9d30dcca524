/*
 * Passes the captcha page's verdict back to its activity. The screen tests show the activity then
 * finishing with RESULT_OK or RESULT_CANCELED and a success extra.
 */
package com.u.ulme.mobile;

import android.webkit.JavascriptInterface;

public final class CaptchaResultBridge {

    public final CaptchaActivity activity;

    public CaptchaResultBridge(CaptchaActivity captchaActivity) {
        this.activity = captchaActivity;
    }

    @JavascriptInterface
    public final void onResult(boolean success) {
        CaptchaActivity captchaActivity = this.activity;
        // Bridge calls arrive off the UI thread, so the result is posted there before any view is
        // touched.
        captchaActivity.runOnUiThread(new ResultRunnable(success, captchaActivity, 2));
    }
}
