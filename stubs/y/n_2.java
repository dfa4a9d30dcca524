package y;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/** Stand-in for the support library's notification action. */
public final class n_2 {
  final IconCompat icon;
  final CharSequence title;
  final PendingIntent intent;
  final Bundle extras;

  public n_2(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
      RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs) {
    this.icon = icon;
    this.title = title;
    this.intent = intent;
    this.extras = extras;
  }
}
