/*
 * Static volatile fields hold playback and room state written by page JavaScript through the two
 * bridge setters on the shared INSTANCE. They are volatile because bridge calls run on a WebView
 * background thread while other code reads them.
 */
package com.u.ulme.mobile;

import android.webkit.JavascriptInterface;

/**
 * JS ↔ Java bridge for tracking background-relevant state from the WebView.
 */
public final class BackgroundState {

    public static final BackgroundState INSTANCE = new BackgroundState();

    public static volatile boolean youTubePlaying = false;

    public static volatile int roomCount = 0;

    public static volatile String roomName = "";

    @JavascriptInterface
    public final void setYouTubeState(boolean playing) {
        youTubePlaying = playing;
    }

    @JavascriptInterface
    public final void setRoomState(int count, String name) {
        roomCount = count;
        roomName = name;
    }
}
