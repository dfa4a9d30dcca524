package y;

import android.content.Context;
import android.os.Process;

/** Stand-in for the support library's permission check. */
public final class h {
  /** This app's grant state for the permission. */
  public static int a(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
