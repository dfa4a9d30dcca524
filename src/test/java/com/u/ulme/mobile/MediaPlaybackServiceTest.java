/*
 * Drives MediaPlaybackService through repeated start commands on one instance. The first checks
 * the foreground notification built from the media_title extra, the second sends a blank title,
 * and the third sends the stop action's own intent.
 */
package com.u.ulme.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {

    @Test
    public void startShowsOngoingMediaNotificationAndKeepsTitleWhenBlank() {
        ServiceController<MediaPlaybackService> controller = Robolectric.buildService(
                MediaPlaybackService.class, new Intent().putExtra("media_title", "Sala 1"));
        // startCommand(0, 1) calls onStartCommand with no flags and start id 1.
        MediaPlaybackService service = controller.create().startCommand(0, 1).get();

        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Low importance keeps the ongoing notification silent.
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                manager.getNotificationChannel("ulme_media_playback").getImportance());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("ulme_media_playback", notification.getChannelId());
        // The fixed title is the app name; the room name goes into the text.
        assertEquals("uLme", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sala 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Tapping the notification reopens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
        Notification.Action stop = notification.actions[0];
        assertEquals("Parar", stop.title.toString());

        // A title made of a space and a no-break space counts as blank, so the previous room name
        // stays.
        controller.withIntent(new Intent().putExtra("media_title", " \u00a0")).startCommand(0, 2);
        notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Sala 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending back the stop button's saved intent must make the service stop itself.
        controller.withIntent(shadowOf(stop.actionIntent).getSavedIntent()).startCommand(0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
