package app.tauri.plugin;

import android.app.Activity;

import java.util.HashMap;

/** Stand-in for the runtime's plugin registry: the plugins it loaded, by name. */
public final class PluginManager {
  public final HashMap<String, PluginHandle> b = new HashMap<>();

  /** Made by the activity whose plugins it holds. */
  public PluginManager(Activity activity) {
  }
}
