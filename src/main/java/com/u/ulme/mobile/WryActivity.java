/*
 * Ties an activity's lifecycle to a native library that is loaded when the class is initialised.
 * Each callback runs the AppCompatActivity version first and then the matching native method.
 * setWebView stores the web view and registers a back-press handler when isEnabled is true. It
 * then calls onWebViewReady, which subclasses can override. getVersion reports the installed
 * WebView's version name, or an empty string when none is found.
 */
package com.u.ulme.mobile;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class WryActivity extends AppCompatActivity {

  // Whether back presses go through the web view's history first.
  public final boolean enabled;

  public WryActivity() {
    enabled = true;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void onWebViewReady(RustWebView webView) {
    Intrinsics.checkNotNullParameter(webView, "webView");
  }

  public static final class Companion {}

  /**
   * Null until setWebView runs; the back handler throws if it is still null.
   */
  public RustWebView mWebView;

  private final native void create(WryActivity activity);

  private final native void start();

  private final native void stop();

  private final native void save();

  private final native void resume();

  private final native void pause();

  private final native void memory();

  private final native void focus(boolean focus);

  private final native void destroy_2();

  private final native void onActivityDestroy();

  /**
   * Looks the class up by fully qualified name with the class loader of WryActivity, and throws
   * ClassNotFoundException when no such class exists.
   */
  public final Class<?> getAppClass(String name) throws ClassNotFoundException {
    Intrinsics.checkNotNullParameter(name, "name");
    return Class.forName(name);
  }

  @SuppressLint({"WebViewApiAvailability", "ObsoleteSdkInt"})
  public final String getVersion() {
    String version = "";

    // From API 26 the platform reports the current WebView package directly. A null package or a
    // null version name gives an empty string.
    if (Build.VERSION.SDK_INT >= 26) {
      PackageInfo info = WebView.getCurrentWebViewPackage();
      if (info != null) {
        version = info.versionName;
      }

      return version == null ? "" : version;
    } else {
      // Before API 26 the code tries the Chrome package first and then the system WebView package.
      // Only if both lookups throw does version stay empty.
      try {
        PackageManager pm = getPackageManager();
        String webViewPackage = "com.android.chrome";

        PackageInfo info = pm.getPackageInfo(webViewPackage, 0);
        version = String.valueOf(info.versionName);
      } catch (Exception ex) {
        Intrinsics.checkNotNullParameter("Unable to get package info for 'com.android.chrome'" + ex, "message");

        try {
          PackageManager pm = getPackageManager();
          String webViewPackage = "com.android.webview";

          PackageInfo info = pm.getPackageInfo(webViewPackage, 0);
          version = String.valueOf(info.versionName);
        } catch (Exception fallbackEx) {
          Intrinsics.checkNotNullParameter(
            "Unable to get package info for 'com.android.webview'" + fallbackEx,
            "message"
          );
        }
      }

      return version;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    create(this);
  }

  public void onStart() {
    super.onStart();
    start();
  }

  public void onStop() {
    super.onStop();
    stop();
  }

  public final void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    save();
  }

  public void onResume() {
    super.onResume();
    resume();
  }

  public void onPause() {
    super.onPause();
    pause();
  }

  public final void onLowMemory() {
    super.onLowMemory();
    memory();
  }

  public final void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    focus(hasFocus);
  }

  public void onDestroy() {
    super.onDestroy();
    // Both native teardown calls run after the superclass has handled destruction, with destroy_2
    // first.
    destroy_2();
    onActivityDestroy();
  }

  public final void setWebView(RustWebView webView) {
    Intrinsics.checkNotNullParameter(webView, "webView");
    mWebView = webView;

    if (isEnabled()) {
      // The callback starts enabled and is added with this activity as lifecycle owner. It
      // therefore handles back presses while the activity is started and is removed when the
      // activity is destroyed.
      OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
          WebView webView = mWebView;
          if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
          }

          if (webView.canGoBack()) {
            webView = mWebView;
            if (webView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mWebView");
              throw null;
            }
            webView.goBack();
          } else {
            // The callback is disabled first so that onBackPressed reaches the dispatcher's next
            // handler or the default behaviour instead of re-entering this one. Re-enabling it
            // afterwards restores it for the next press.
            setEnabled(false);
            onBackPressed();
            setEnabled(true);
          }
        }
      };

      getOnBackPressedDispatcher().addCallback(this, callback);
    }

    onWebViewReady(webView);
  }

  static {
    // Runs when the class is initialised, before any instance exists, so the library providing the
    // native methods is loaded before onCreate first calls create.
    System.loadLibrary("ulme_mobile_lib");
  }
}
