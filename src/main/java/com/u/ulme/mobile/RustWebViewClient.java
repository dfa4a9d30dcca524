/*
 * A web view client that only carries its view's id; every callback keeps the default behaviour.
 */
package com.u.ulme.mobile;

import android.webkit.WebViewClient;

/** The runtime's client of one web view; webviewId names that view in ipc calls. */
public final class RustWebViewClient extends WebViewClient {

    public final String webviewId;

    public RustWebViewClient(String webviewId) {
        this.webviewId = webviewId;
    }
}
