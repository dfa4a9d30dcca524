package v1;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for Kotlin's null checks: hands on to kotlin-stdlib's Intrinsics. */
public final class e_2 {
  public static void e(String name, Object value) {
    Intrinsics.checkNotNullParameter(value, name);
  }

  public static void g(String name) {
    Intrinsics.throwUninitializedPropertyAccessException(name);
  }
}
