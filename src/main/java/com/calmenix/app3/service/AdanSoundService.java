/*
 * Each start builds the adhan channel and a notification titled with the PRAYER_NAME extra, moves
 * the service to the foreground, and then plays the raw adhan clip. The stop action broadcasts to
 * DismissReceiver. Completion, or a failed player creation, calls stopSelf, and onDestroy releases
 * whatever player is held.
 */
package com.calmenix.app3.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import com.calmenix.app3.R;
import com.calmenix.app3.broadcastReceiver.DismissReceiver;

/**
 * Plays the adhan in the foreground. Its notification names the prayer and has a stop action
 * (DismissReceiver); the service stops itself when the adhan ends.
 */
public class AdanSoundService extends Service {

    public static final String CHANNEL_ID = "adhan_channel";
    public static final int NOTIFICATION_ID = 7;

    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null, and then the notification has no title.
        String prayerName = intent != null ? intent.getStringExtra("PRAYER_NAME") : null;
        // The channel's own sound is set to null, so the notification itself makes no sound over
        // the adhan.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                        .setName(getString(R.string.adhan_channel)).setSound(null, null).build());
        PendingIntent stop = PendingIntent.getBroadcast(this, 0, new Intent(this, DismissReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_adhan)
                .setContentTitle(prayerName)
                .setContentText(getString(R.string.adhan_playing))
                .addAction(0, getString(R.string.stop_adhan), stop)
                .build();
        // This runs before the player is made, so the foreground notification is up even when
        // creation fails and the service stops at once.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);

        // A second start while the adhan plays drops the old player and begins the clip again from
        // the start.
        if (player != null) {
            player.release();
        }
        // MediaPlayer.create returns null when the clip cannot be prepared.
        player = MediaPlayer.create(this, R.raw.adhan);
        if (player == null) {
            stopSelf();
        } else {
            player.setOnCompletionListener(mp -> stopSelf());
            player.start();
        }
        // START_NOT_STICKY means the system does not restart the service to resume the adhan if
        // the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
