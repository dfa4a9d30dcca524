package l0;

/** Stand-in for a support-library step run before the notification channel is made; it has nothing to do on the framework. */
public final class a_2 {
  public static void e() {
  }
}
