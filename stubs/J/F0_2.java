package J;

import android.view.Window;

/** Stand-in for the support library's insets controller on API 26 to 29; it works as below 26. */
public final class F0_2 extends E0_2 {
  public F0_2(Window window, B.i keyboard) {
    super(window, keyboard);
  }
}
