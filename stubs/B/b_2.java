package B;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Stand-in for the support library's API 29 service helper. */
public final class b_2 {
  /** Puts the service in the foreground as media playback, notification id 1001. */
  public static void o(Service service, Notification notification) {
    service.startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
  }
}
