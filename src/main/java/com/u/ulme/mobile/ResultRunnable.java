package com.u.ulme.mobile;

import J.E0_2;
import J.F0_2;
import J.G0_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.PermissionRequest;

import y0.o_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 answers the pending web permission request, 1 passes !flag to an insets controller's z(),
 * and any other value ends a CaptchaActivity with flag as its result.
 */
public final class ResultRunnable implements Runnable {
  public final int kind;

  public final boolean flag;
  public final g.j_2 activity;

  /**
   * This constructor always produces kind 1.
   */
  public ResultRunnable(MainActivity activity, boolean flag) {
    this.kind = 1;

    this.flag = flag;
    this.activity = activity;
  }

  public ResultRunnable(boolean flag, g.j_2 activity, int kind) {
    this.kind = kind;

    this.flag = flag;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    g.j_2 _activity = this.activity;

    boolean flag = this.flag;

    switch (kind) {
      case 0:
        MainActivity mainActivity = (MainActivity) _activity;
        int flags = MainActivity.defaultFlag;

        Intrinsics.checkNotNullParameter(mainActivity, "this$0");

        // Grants every resource the page asked for. A false flag denies the whole request.
        if (flag) {
          PermissionRequest pendingPermissionRequest = mainActivity.pendingPermissionRequest;
          if (pendingPermissionRequest != null) {
            String[] resources = pendingPermissionRequest.getResources();
            pendingPermissionRequest.grant(resources);
          }
        } else {
          PermissionRequest pendingPermissionRequest = mainActivity.pendingPermissionRequest;
          if (pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
          }
        }

        // Cleared in both branches, so each request is answered at most once. Null means nothing
        // is pending.
        mainActivity.pendingPermissionRequest = null;
        break;

      case 1:
        MainActivity activity = (MainActivity) _activity;

        Window window = activity.getWindow();

        View decor = activity.getWindow().getDecorView();

        B.i viewController = new B.i(decor);
        int sdk = Build.VERSION.SDK_INT;
        o_2 controller;
        if (sdk >= 30) {
          G0_2 apiController = new G0_2(window.getInsetsController(), viewController);
          controller = apiController;
          apiController.k = window;
        } else {
          controller = sdk >= 26 ? new F0_2(window, viewController) : new E0_2(window, viewController);
        }
        controller.z(!flag);

        break;

      default:
        CaptchaActivity captcha = (CaptchaActivity) _activity;
        Intrinsics.checkNotNullParameter(captcha, "this$0");

        Intent intent = new Intent();
        // The "success" extra is always present and mirrors flag. The result code is RESULT_OK
        // only when flag is true.
        intent.putExtra("success", flag);

        captcha.setResult(flag ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        captcha.finish();
        break;
    }
  }
}
