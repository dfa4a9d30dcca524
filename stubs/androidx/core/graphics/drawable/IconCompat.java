package androidx.core.graphics.drawable;

/** Stand-in for androidx's icon: an icon from a resource id. */
public final class IconCompat {
  public final int a;

  private IconCompat(int resId) {
    a = resId;
  }

  public static IconCompat b(int resId) {
    return new IconCompat(resId);
  }
}
