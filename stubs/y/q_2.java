package y;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

/** Stand-in for the support library's notification builder. */
public final class q_2 {
  private final Context context;
  private final String channelId;
  public CharSequence e;
  public CharSequence f;
  public PendingIntent g;
  public final ArrayList<n_2> b = new ArrayList<>();
  /** Holds the small icon and the flags. */
  public final Notification t = new Notification();
  public int i;
  public int q;
  /** Silent: the notification makes no sound or vibration of its own. */
  public boolean u;

  public q_2(Context context, String channelId) {
    this.context = context;
    this.channelId = channelId;
  }

  /** Caps a text at 5120 characters. */
  public static CharSequence b(CharSequence text) {
    return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
  }

  /** Sets or clears a Notification flag. */
  public void c(int flag, boolean on) {
    t.flags = on ? t.flags | flag : t.flags & ~flag;
  }

  public Notification a() {
    Notification.Builder builder = (Build.VERSION.SDK_INT >= 26
        ? new Notification.Builder(context, channelId) : new Notification.Builder(context))
        .setContentTitle(e)
        .setContentText(f)
        .setContentIntent(g)
        .setSmallIcon(t.icon)
        .setPriority(i)
        .setVisibility(q);
    if (u && Build.VERSION.SDK_INT >= 26) {
      builder.setGroup("silent").setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
    }
    for (n_2 action : b) {
      builder.addAction(new Notification.Action.Builder(
          Icon.createWithResource(context, action.icon.a), action.title, action.intent)
          .addExtras(action.extras).build());
    }
    Notification notification = builder.build();
    notification.flags |= t.flags;
    return notification;
  }
}
