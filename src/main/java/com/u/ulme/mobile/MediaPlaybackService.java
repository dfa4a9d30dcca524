package com.u.ulme.mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

import y.n_2;
import y.q_2;

/**
 * Foreground Service for media playback.
 * Shows an ongoing notification with the media title and a "Stop" action.
 */
public final class MediaPlaybackService extends Service {

    public static String mediaTitle = "Reproduzindo YouTube";

    @Override
    public void onCreate() {
        super.onCreate();
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.O) {
            l0.a_2.e();
            NotificationChannel channel = H.d_2.d();
            H.d_2.p(channel);
            H.d_2.A(channel);
            H.d_2.C(channel);
            H.d_2.D(channel);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop action is checked first and is never restarted; a null intent from a sticky
        // restart is not treated as a stop.
        if (Objects.equals(intent == null ? null : intent.getAction(), "com.u.ulme.mobile.ACTION_STOP_MEDIA")) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (intent != null) {
            String title = intent.getStringExtra("media_title");
            // A missing or blank title keeps the previous one, which is static and so survives
            // across start commands.
            if (title != null && !isBlank(title)) {
                mediaTitle = title;
            }
        }

        Intent openMainIntent = new Intent(this, MainActivity.class);
        openMainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces extras on a matching existing PendingIntent; FLAG_IMMUTABLE
        // is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openMainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent stopIntent = new Intent(this, MediaPlaybackService.class);
        stopIntent.setAction("com.u.ulme.mobile.ACTION_STOP_MEDIA");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        q_2 builder = new q_2(this, "ulme_media_playback");
        builder.e = q_2.b("uLme");
        builder.f = q_2.b(mediaTitle);
        builder.t.icon = R.mipmap.ic_launcher;
        builder.g = pendingIntent;
        n_2 action = new n_2(IconCompat.b(android.R.drawable.ic_menu_close_clear_cancel), "Parar", stopPendingIntent, new Bundle(), null, null);
        builder.b.add(action);
        builder.c(2, true);
        builder.u = true;
        builder.i = 0xFFFFFFFF;
        builder.q = 1;
        Notification notification = builder.a();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            B.b_2.o(this, notification);
        } else {
            // Below API 29 the notification is shown in the foreground with id 1001.
            startForeground(1001, notification);
        }

        // After a kill the system may restart the service with a null intent, which redraws the
        // notification with the last title.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    // True when the text is empty or consists only of whitespace.
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Either check counts as blank, so no-break spaces count as well as tabs and newlines.
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    public static final class Companion {}
}
