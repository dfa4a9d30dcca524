/*
 * Fades a view group out and then detaches it from its parent, with the kind value choosing the
 * step. Kinds 0 and 2 animate alpha to zero over 300 ms and 350 ms. When that animation ends, they
 * schedule a new instance with kind 1 or 3, which removes the view from its ViewGroup parent. Any
 * other kind treats the held object as a CaptchaActivity, takes its overlay and runs kind 0 for it
 * on the UI thread. The field is typed as KeyEvent.Callback so it can hold either a view or an
 * activity, and each branch casts it.
 */
package com.u.ulme.mobile;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayRunnable implements Runnable {
  public final int kind;
  public final KeyEvent.Callback overlay;

  public OverlayRunnable(KeyEvent.Callback overlay, int kind) {
    this.kind = kind;
    this.overlay = overlay;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    ViewGroup parentView = null;
    KeyEvent.Callback controller = this.overlay;

    switch (kind) {
      case 0:
        ViewGroup overlay = (ViewGroup) controller;
        Intrinsics.checkNotNullParameter(overlay, "$overlay");

        overlay.animate()
          .alpha(0.0F).setDuration(300L)
          .withEndAction(new OverlayRunnable(overlay, 1)).start();

        break;

      case 1:
        ViewGroup finalOverlay = (ViewGroup) controller;
        Intrinsics.checkNotNullParameter(finalOverlay, "$overlay");

        ViewParent overlayParent = finalOverlay.getParent();
        // A view that is not attached, or whose parent is not a ViewGroup, leaves parentView null,
        // so nothing is removed and no exception is raised.
        if (overlayParent instanceof ViewGroup) {
          parentView = (ViewGroup) overlayParent;
        }

        if (parentView != null) {
          parentView.removeView(finalOverlay);
        }

        break;

      case 2:
        ViewGroup splashScreen = (ViewGroup) controller;
        Intrinsics.checkNotNullParameter(splashScreen, "$overlay");

        splashScreen.animate()
          .alpha(0.0F).setDuration(350L)
          .withEndAction(new OverlayRunnable(splashScreen, 3)).start();

        break;

      case 3:
        ViewGroup finalSplashScreen = (ViewGroup) controller;
        Intrinsics.checkNotNullParameter(finalSplashScreen, "$overlay");

        ViewParent splashScreenParent = finalSplashScreen.getParent();
        if (splashScreenParent instanceof ViewGroup) {
          parentView = (ViewGroup) splashScreenParent;
        }

        if (parentView != null) {
          parentView.removeView(finalSplashScreen);
        }

        break;

      default:
        CaptchaActivity activity = (CaptchaActivity) controller;

        FrameLayout overlayLayout = activity.overlay;
        if (overlayLayout != null) {
          // The field is cleared before scheduling, so a second call finds null and does not start
          // a second fade on the same layout.
          activity.overlay = null;
          activity.runOnUiThread(new OverlayRunnable(overlayLayout, 0));
        }

        break;
    }
  }
}
