package m0;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Stand-in for the support library's window helper. */
public final class h0_2 {
  private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

  /** Whether the window's decor fits the system windows (insets) or draws behind them. */
  public static void B(Window window, boolean decorFitsSystemWindows) {
    if (Build.VERSION.SDK_INT >= 30) {
      window.setDecorFitsSystemWindows(decorFitsSystemWindows);
      return;
    }
    View decor = window.getDecorView();
    int visibility = decor.getSystemUiVisibility();
    decor.setSystemUiVisibility(decorFitsSystemWindows
        ? visibility & ~LAYOUT_FLAGS : visibility | LAYOUT_FLAGS);
  }
}
