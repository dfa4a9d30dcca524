package app.tauri.plugin;

import android.content.Intent;

/** Stand-in for the runtime's plugin base class; plugins that the runtime loads extend it. */
public class Plugin {
  /** Receives the activity's new intent; a plain plugin ignores it. */
  public void c(Intent intent) {
  }
}
