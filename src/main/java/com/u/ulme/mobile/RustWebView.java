/*
 * Creates the page's web view with scripts and DOM storage turned on from construction.
 */
package com.u.ulme.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The web view the runtime makes for the page. JavaScript is on, as the page and its bridges need.
 */
public final class RustWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public RustWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // DOM storage is off by default and gives the page localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
    }
}
