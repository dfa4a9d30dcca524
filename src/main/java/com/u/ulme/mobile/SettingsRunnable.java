/*
 * Runs one of four MainActivity actions chosen by kind, so a single Runnable type can be posted
 * for each. The splash branch hands its layout to OverlayRunnable kind 2, which fades it over 350
 * ms and then removes it from its parent. Both settings branches that open app details build the
 * same ACTION_APPLICATION_DETAILS_SETTINGS intent, with a package: URI naming this app.
 */
package com.u.ulme.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 fades the splash, 1 focuses the web view and shows the soft keyboard, 2 opens
 * app details, and any other value opens the messages notification channel settings.
 */
public final class SettingsRunnable implements Runnable {
  public final int kind;
  public final MainActivity activity;

  public SettingsRunnable(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    MainActivity _activity = this.activity;

    switch (kind) {
      case 0:
        FrameLayout splashScreen = _activity.splashView;
        if (splashScreen != null) {
          if (splashScreen != null) {
            // The field is cleared before scheduling, so a later run finds null and does not fade
            // the same splash twice.
            _activity.splashView = null;
            _activity.runOnUiThread(new OverlayRunnable(splashScreen, 2));
          }
        }

        break;

      case 1:
        View rootView = _activity.webView;
        if (rootView != null) {
          rootView.requestFocus();

          Window window = _activity.getWindow();

          // The controller is built on the web view itself, and the keyboard is requested only
          // after that view has taken focus, so typed input goes to it. Nothing happens when
          // webView is null.
          WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, rootView);
          controller.show(WindowInsetsCompat.Type.ime());
        }

        break;

      case 2: {
        Intrinsics.checkNotNullParameter(_activity, "this$0");

        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        StringBuilder builder = new StringBuilder("package:");
        builder.append(_activity.getPackageName());
        // The URI is the text package: followed by getPackageName(), which tells the details
        // screen which app to open.
        settingsIntent.setData(Uri.parse(builder.toString()));

        _activity.startActivity(settingsIntent);

        break;
      }

      default:
        Intrinsics.checkNotNullParameter(_activity, "this$0");

        // Notification channels exist from API 26, so only there can the intent name the
        // ulme-messages channel of this package. Older releases fall back to the app details
        // screen, built the same way as in kind 2.
        if (Build.VERSION.SDK_INT >= 26) {
          Intent messagesChannelIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);

          messagesChannelIntent.putExtra(Settings.EXTRA_APP_PACKAGE, _activity.getPackageName());
          messagesChannelIntent.putExtra(Settings.EXTRA_CHANNEL_ID, "ulme-messages");

          _activity.startActivity(messagesChannelIntent);
        } else {
          Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

          StringBuilder builder = new StringBuilder("package:");
          builder.append(_activity.getPackageName());
          settingsIntent.setData(Uri.parse(builder.toString()));

          _activity.startActivity(settingsIntent);
        }

        break;
    }
  }
}
