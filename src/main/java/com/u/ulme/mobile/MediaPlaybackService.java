/*
 * A started foreground service. onCreate registers a silent, low-importance notification channel
 * on Android O and later. Each onStartCommand either stops the service for the stop action or
 * rebuilds the ongoing notification and re-enters the foreground. The notification's Parar action
 * starts this same service with that stop action, and tapping its body brings MainActivity
 * forward.
 */
package com.u.ulme.mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

/**
 * Foreground Service for media playback.
 * Shows an ongoing notification with the media title and a "Stop" action.
 */
public final class MediaPlaybackService extends Service {

    /**
     * Static, so the last non-blank title outlives the service instance and is reused when a later
     * start carries no title.
     */
    public static String mediaTitle = "Reproduzindo YouTube";

    @Override
    public void onCreate() {
        super.onCreate();
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.O) {
            // The channel id must match the builder's id below, or the notification is not shown
            // on Android 8 and later.
            NotificationChannel channel = new NotificationChannel("ulme_media_playback", "Reprodução de mídia", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked first. A null intent, as on a sticky restart, yields a null action and falls
        // through to posting the notification.
        if (Objects.equals(intent == null ? null : intent.getAction(), "com.u.ulme.mobile.ACTION_STOP_MEDIA")) {
            stopSelf();
            return START_NOT_STICKY;
        }

        if (intent != null) {
            String title = intent.getStringExtra("media_title");
            // The null check must come before isBlank, which would throw on null. Blank titles
            // like "  " keep the previous title.
            if (title != null && !isBlank(title)) {
                mediaTitle = title;
            }
        }

        Intent openMainIntent = new Intent(this, MainActivity.class);
        openMainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request codes 0 and 1 keep the open and stop PendingIntents distinct. FLAG_IMMUTABLE is
        // required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, openMainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent stopIntent = new Intent(this, MediaPlaybackService.class);
        stopIntent.setAction("com.u.ulme.mobile.ACTION_STOP_MEDIA");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ulme_media_playback");
        builder.setContentTitle("uLme");
        builder.setContentText(mediaTitle);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);
        NotificationCompat.Action action = new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, "Parar", stopPendingIntent);
        builder.addAction(action);
        builder.setOngoing(true);
        builder.setSilent(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        Notification notification = builder.build();

        // Android 10 and later accept an explicit foreground service type, here media playback.
        // Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1001, notification);
        }

        // START_STICKY makes the system recreate the service with a null intent after killing it,
        // and the code above handles that by keeping mediaTitle.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    // True when the text is empty or consists only of whitespace.
    private static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    public static final class Companion {}
}
