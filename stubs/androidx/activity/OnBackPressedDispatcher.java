package androidx.activity;

import java.util.ArrayList;

/**
 * Stand-in for androidx's back-press dispatcher: a press goes to the newest enabled callback, else
 * to the activity's default back handling.
 */
public final class OnBackPressedDispatcher {
  private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
  private final Runnable fallback;

  public OnBackPressedDispatcher(Runnable fallback) {
    this.fallback = fallback;
  }

  /** Adds a callback for the owner's lifetime. */
  public void a(Object owner, OnBackPressedCallback callback) {
    callbacks.add(callback);
  }

  /** Dispatches one back press. */
  public void b() {
    for (int i = callbacks.size() - 1; i >= 0; i--) {
      if (callbacks.get(i).enabled) {
        callbacks.get(i).a();
        return;
      }
    }
    fallback.run();
  }
}
