package g;

import android.app.ActionBar;

/** Stand-in for the support library's action bar. */
public class a_2 {
  private final ActionBar bar;

  a_2(ActionBar bar) {
    this.bar = bar;
  }

  /** Hides the bar. */
  public void f() {
    bar.hide();
  }
}
