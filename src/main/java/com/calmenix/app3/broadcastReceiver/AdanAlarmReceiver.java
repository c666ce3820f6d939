/*
 * Receives the prayer alarm and starts AdanSoundService, passing on the prayer name from the alarm
 * intent. When that extra is missing, a fixed default text is used instead.
 */
package com.calmenix.app3.broadcastReceiver;

import androidx.core.content.ContextCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.calmenix.app3.service.AdanSoundService;

public class AdanAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("AdanAlarmReceiver", "Alarm received!");
        String prayerName = intent.getStringExtra("PRAYER_NAME");
        if (prayerName == null) {
            prayerName = "حان الآن وقت الصلاة";
        }
        Intent serviceIntent = new Intent(context, AdanSoundService.class);
        serviceIntent.putExtra("PRAYER_NAME", prayerName);
        // From API 26 background apps cannot call startService, so it starts as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground shortly after it starts, or the
            // system stops it.
            ContextCompat.startForegroundService(context, serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
