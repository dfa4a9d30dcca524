package J;

import android.view.View;
import android.view.Window;

import y0.o_2;

/** Stand-in for the support library's insets controller below API 26, through the decor view's flags. */
public class E0_2 extends o_2 {
  private final Window window;
  private final B.i keyboard;

  public E0_2(Window window, B.i keyboard) {
    this.window = window;
    this.keyboard = keyboard;
  }

  @Override
  public void z(boolean lightStatusBar) {
    View decor = window.getDecorView();
    int flags = decor.getSystemUiVisibility();
    int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    decor.setSystemUiVisibility(lightStatusBar ? flags | light : flags & ~light);
  }

  @Override
  public void D() {
    keyboard.a();
  }
}
