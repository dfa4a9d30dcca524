package androidx.activity;

/** Stand-in for androidx's back-press callback: a() handles a press while the callback is enabled. */
public abstract class OnBackPressedCallback {
  boolean enabled;

  public OnBackPressedCallback(boolean enabled) {
    this.enabled = enabled;
  }

  public abstract void a();

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
