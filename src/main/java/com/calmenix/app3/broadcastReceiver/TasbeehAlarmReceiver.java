/*
 * On each tasbeeh alarm, shows the floating dhikr overlay through FloatingDhikrService. It then
 * re-arms the alarm through TasbeehSettingsActivity.scheduleAlarm with the saved interval, if
 * notifications are still enabled.
 */
package com.calmenix.app3.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.calmenix.app3.service.FloatingDhikrService;

public class TasbeehAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Without the overlay permission the receiver does nothing at all, including the
        // rescheduling.
        if (Settings.canDrawOverlays(context)) {
            context.startService(new Intent(context, FloatingDhikrService.class));
            SharedPreferences sharedPreferences = context.getSharedPreferences("TasbeehNotificationPrefs", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("notifications_enabled", false)) {
                // Unlike BootReceiver, a missing interval defaults to 0 here, which skips
                // rescheduling.
                long intervalMillis = sharedPreferences.getLong("notification_interval", 0L);
                if (intervalMillis > 0) {
                    TasbeehSettingsActivity.scheduleAlarm(context, intervalMillis);
                }
            }
        }
    }
}
