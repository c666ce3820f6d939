/*
 * Plays one short tasbeeh phrase as a foreground media service. Each start makes sure the tasbeeh
 * channel exists on Android 8 and later, shows a silent notification naming the phrase, moves to
 * the foreground, and then plays the clip chosen by the TASBEEH_SOUND extra. Completion, or a
 * failed player, calls stopSelf, and onDestroy releases the player.
 */
package com.calmenix.app3.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.calmenix.app3.R;

import notifications.NotificationChannels;

/**
 * Plays the unlock phrase (extra TASBEEH_SOUND: subhanallah, alhamdulillah or astaghfirullah)
 * once in the foreground, then stops.
 */
public class SoundPlayerService extends Service {

    public static final int NOTIFICATION_ID = 4;

    public MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String sound = intent != null ? intent.getStringExtra("TASBEEH_SOUND") : null;
        // Notification channels exist only from Android 8; older versions ignore the builder's
        // channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = NotificationChannels.createTasbeehChannel();
            NotificationChannels.configureTasbeehChannel(channel);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // setSilent keeps the notification from making its own sound over the phrase being played.
        Notification notification = new NotificationCompat.Builder(this, "tasbeeh_reminders_channel")
                .setSmallIcon(R.drawable.ic_notification_tasbeeh)
                .setContentTitle(getString(R.string.unlock_tasbeeh_title))
                .setContentText(sound)
                .setSilent(true)
                .build();
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);

        // A new start replaces any player still running, so the latest phrase is the one that is
        // heard.
        if (player != null) {
            player.release();
        }
        // Only the two exact strings select their own clips. Any other value, including null,
        // falls back to the subhanallah clip.
        player = MediaPlayer.create(this, "alhamdulillah".equals(sound) ? R.raw.tasbeeh_alhamdulillah
                : "astaghfirullah".equals(sound) ? R.raw.tasbeeh_astaghfirullah
                : R.raw.tasbeeh_subhanallahi_wa_bihamdihi);
        if (player == null) {
            stopSelf();
        } else {
            player.setOnCompletionListener(mp -> stopSelf());
            player.start();
        }
        // Not sticky, so a killed process does not replay the phrase when the system restarts.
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
