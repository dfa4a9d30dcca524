/*
 * Forwards each non-null message that page JavaScript posts to the native ipc method, together
 * with the client's webviewId. The static block loads the native library when the class is
 * initialized, before any instance exists.
 */
package com.u.ulme.mobile;

import android.webkit.JavascriptInterface;

public final class Ipc {

    public final RustWebViewClient webViewClient;

    static {
        System.loadLibrary("ulme_mobile_lib");
    }

    public Ipc(RustWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        if (message != null) {
            ipc(webViewClient.webviewId, message);
        }
    }

    private final native void ipc(String webviewId, String message);

    public static final class Companion {}
}
