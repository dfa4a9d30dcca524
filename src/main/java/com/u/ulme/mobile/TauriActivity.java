/*
 * Adds a PluginManager to the web activity and walks its plugin handles from the activity
 * callbacks. Every override runs the superclass version first, so WryActivity's native hook runs
 * before the plugin loop. Only onNewIntent passes data on, calling c with the new intent for each
 * handle. The other loops call nothing on the handles beyond getClass. isEnabled returns false, so
 * WryActivity.setWebView registers no back-press callback, and back presses are not routed through
 * web history.
 */
package com.u.ulme.mobile;

import android.content.Intent;
import android.content.res.Configuration;

import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public abstract class TauriActivity extends WryActivity {
  /**
   * Built during construction with the activity itself as its argument, so it exists before
   * onCreate runs.
   */
  public final PluginManager pluginManager = new PluginManager(this);

  @Override
  public final boolean isEnabled() {
    return false;
  }

  public final PluginManager getPluginManager() {
    return pluginManager;
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      pluginHandle.b.getClass();
    }
  }

  /**
   * onDestroy and onStop are not final, so a subclass may override them. An override must call
   * super to keep both the native hook and the plugin loop.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      pluginHandle.b.getClass();
    }
  }

  @Override
  public final void onNewIntent(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    super.onNewIntent(intent);
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      // Every value in pluginManager.b receives the same intent object, in that collection's
      // iteration order.
      pluginHandle.b.c(intent);
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      pluginHandle.b.getClass();
    }
  }

  @Override
  public final void onRestart() {
    super.onRestart();
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      pluginHandle.b.getClass();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      pluginHandle.b.getClass();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    PluginManager pluginManager = this.pluginManager;
    pluginManager.getClass();
    for (PluginHandle pluginHandle : (Collection<PluginHandle>) pluginManager.b.values()) {
      pluginHandle.b.getClass();
    }
  }
}
