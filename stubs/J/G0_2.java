package J;

import android.view.Window;
import android.view.WindowInsetsController;

import y0.o_2;

/** Stand-in for the support library's insets controller on API 30+, over the window's own. */
public final class G0_2 extends o_2 {
  private final WindowInsetsController controller;
  private final B.i keyboard;
  public Window k;

  public G0_2(WindowInsetsController controller, B.i keyboard) {
    this.controller = controller;
    this.keyboard = keyboard;
  }

  @Override
  public void z(boolean lightStatusBar) {
    int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    controller.setSystemBarsAppearance(lightStatusBar ? light : 0, light);
  }

  @Override
  public void D() {
    keyboard.a();
  }
}
