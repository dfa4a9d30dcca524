package app.tauri.plugin;

/** Stand-in for the runtime's handle of one loaded plugin. */
public final class PluginHandle {
  public final Plugin b;

  public PluginHandle(Plugin plugin) {
    b = plugin;
  }
}
