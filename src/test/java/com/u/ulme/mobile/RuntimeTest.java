/*
 * Observes the runtime through the lines it prints. Standard output is swapped for a buffer before
 * each test and restored after, and tests compare that buffer as text. The remaining tests call
 * base-activity methods and helpers directly and check their return values.
 */
package com.u.ulme.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import app.tauri.plugin.Plugin;
import app.tauri.plugin.PluginHandle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** What reaches the native runtime, the base activities, and the helpers they use. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void capture() {
        out = System.out;
        // The true flag flushes on every println, so the buffer is complete when read.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void release() {
        // Restoring the saved stream keeps other test classes printing normally.
        System.setOut(out);
    }

    @Test
    public void lifecycleReachesTheRuntime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // saveInstanceState is placed before pause, which is why save precedes pause in the
        // expected output; destroy adds a second, activity-level line.
        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        assertEquals("runtime: create\nruntime: start\nruntime: resume\nruntime: save\nruntime: pause\n"
                + "runtime: stop\nruntime: destroy\nruntime: onActivityDestroy\n", printed.toString());
    }

    @Test
    public void ipcPassesMessagesWithTheWebViewId() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ipc ipc = (Ipc) shadowOf(activity.webView).getJavascriptInterface("ipc");
        // Drops the lifecycle lines printed by setup, so only ipc output is compared.
        printed.reset();
        // A null message must print nothing; the real message arrives with the web view id main.
        ipc.postMessage(null);
        ipc.postMessage("{\"cmd\":\"ping\"}");
        assertEquals("runtime: ipc main {\"cmd\":\"ping\"}\n", printed.toString());
    }

    @Test
    public void versionAndAppClass() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before a web view package is set the version is blank; afterwards it is that package's
        // versionName.
        assertEquals("", activity.getVersion());
        PackageInfo webView = new PackageInfo();
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        assertEquals("120.0", activity.getVersion());
        // getAppClass resolves a class by its full name.
        assertSame(Ipc.class, activity.getAppClass("com.u.ulme.mobile.Ipc"));
    }

    @Test
    public void backPressTakesTheDefaultPath() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing to go back to, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentReachesEveryPlugin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] received = new Intent[2];
        for (int i = 0; i < 2; i++) {
            int slot = i;
            // Two plugins are put into the manager's map b under keys p0 and p1; each records what
            // its c receives into its own slot.
            controller.get().pluginManager.b.put("p" + i, new PluginHandle(new Plugin() {
                @Override
                public void c(Intent intent) {
                    received[slot] = intent;
                }
            }));
        }
        Intent intent = new Intent("com.u.ulme.mobile.OPEN");
        // newIntent must hand the very same Intent to every plugin.
        controller.newIntent(intent);
        assertSame(intent, received[0]);
        assertSame(intent, received[1]);
    }

    @Test
    public void permissionsHeldOnlyWhenAllAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // An empty list counts as held, and so does a list of only CAMERA; CAMERA plus
        // RECORD_AUDIO does not.
        assertTrue(PermissionHelper.hasPermissions(RuntimeEnvironment.getApplication(), new String[0]));
        assertTrue(PermissionHelper.hasPermissions(RuntimeEnvironment.getApplication(), new String[] {both[0]}));
        assertFalse(PermissionHelper.hasPermissions(RuntimeEnvironment.getApplication(), both));
    }

    @Test
    public void loggerTags() {
        assertEquals("Tauri", Logger.Companion.buildTag());
        // Parts follow the base tag, each after a slash.
        assertEquals("Tauri/A/B", Logger.Companion.buildTag("A", "B"));
    }
}
