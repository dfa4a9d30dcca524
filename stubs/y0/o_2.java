package y0;

/** Stand-in for the support library's window insets controller. */
public abstract class o_2 {
  /** true: dark status-bar icons for a light background; false: light icons. */
  public abstract void z(boolean lightStatusBar);

  /** Shows the soft keyboard. */
  public abstract void D();
}
