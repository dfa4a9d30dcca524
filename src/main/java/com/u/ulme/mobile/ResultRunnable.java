/*
 * Bundles an activity, a boolean and a kind so that a Runnable can apply that boolean to the
 * activity later. The two-argument constructor always makes kind 1 for a MainActivity. The
 * three-argument one accepts any kind and activity, so the caller must pass an activity whose
 * class matches what that kind casts to.
 */
package com.u.ulme.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.PermissionRequest;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 answers the pending web permission request, 1 sets light status-bar icons when !flag,
 * and any other value ends a CaptchaActivity with flag as its result.
 */
public final class ResultRunnable implements Runnable {
  /**
   * Selects the branch in run; the MainActivity-only constructor fixes it at 1.
   */
  public final int kind;

  public final boolean flag;
  public final AppCompatActivity activity;

  public ResultRunnable(MainActivity activity, boolean flag) {
    this.kind = 1;

    this.flag = flag;
    this.activity = activity;
  }

  public ResultRunnable(boolean flag, AppCompatActivity activity, int kind) {
    this.kind = kind;

    this.flag = flag;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    AppCompatActivity _activity = this.activity;

    boolean flag = this.flag;

    switch (kind) {
      case 0:
        MainActivity mainActivity = (MainActivity) _activity;

        Intrinsics.checkNotNullParameter(mainActivity, "this$0");

        if (flag) {
          PermissionRequest pendingPermissionRequest = mainActivity.pendingPermissionRequest;
          if (pendingPermissionRequest != null) {
            // The grant covers exactly the resources the page asked for, so the request is
            // approved as a whole.
            String[] resources = pendingPermissionRequest.getResources();
            pendingPermissionRequest.grant(resources);
          }
        } else {
          PermissionRequest pendingPermissionRequest = mainActivity.pendingPermissionRequest;
          if (pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
          }
        }

        // The request is cleared whether it was granted or denied. A later run with no new request
        // then skips both branches, because each checks for null.
        mainActivity.pendingPermissionRequest = null;
        break;

      case 1:
        MainActivity activity = (MainActivity) _activity;

        Window window = activity.getWindow();

        View decor = activity.getWindow().getDecorView();

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decor);
        // Example: flag true passes false, so the light status-bar appearance is turned off; flag
        // false turns it on.
        controller.setAppearanceLightStatusBars(!flag);

        break;

      default:
        CaptchaActivity captcha = (CaptchaActivity) _activity;
        Intrinsics.checkNotNullParameter(captcha, "this$0");

        Intent intent = new Intent();
        intent.putExtra("success", flag);

        // Example: flag true returns RESULT_OK with success=true, and false returns
        // RESULT_CANCELED with success=false, so a caller can read either the result code or the
        // extra.
        captcha.setResult(flag ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        captcha.finish();
        break;
    }
  }
}
