package H;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Stand-in for the support library's notification-channel helpers: the quiet media channel. */
public final class d_2 {
  public static NotificationChannel d() {
    return new NotificationChannel(
        "ulme_media_playback", "Reprodução de mídia", NotificationManager.IMPORTANCE_LOW);
  }

  public static void p(NotificationChannel channel) {
    channel.setShowBadge(false);
  }

  public static void A(NotificationChannel channel) {
    channel.setSound(null, null);
  }

  public static void C(NotificationChannel channel) {
    channel.enableVibration(false);
  }

  public static void D(NotificationChannel channel) {
    channel.enableLights(false);
  }
}
