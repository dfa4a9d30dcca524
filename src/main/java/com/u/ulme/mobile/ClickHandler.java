/*
 * Routes a button click to one of two activities by kind: 0 cancels a CaptchaActivity and closes
 * it, and any other kind hands the click to UolLoginSuccessActivity.onFinishClicked. The activity
 * field must match the kind, because each branch casts it to that kind's class.
 */
package com.u.ulme.mobile;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
  public final int kind;
  public final AppCompatActivity activity;

  public ClickHandler(AppCompatActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    int kind = this.kind;
    AppCompatActivity _activity = this.activity;

    switch (kind) {
      case 0:
        CaptchaActivity captcha = (CaptchaActivity) _activity;
        Intrinsics.checkNotNullParameter(captcha, "this$0");

        captcha.setResult(Activity.RESULT_CANCELED);
        captcha.finish();
        break;

      default:
        UolLoginSuccessActivity.onFinishClicked((UolLoginSuccessActivity) _activity, v);
        break;
    }
  }
}
