/*
 * After a device restart, rebuilds alarms, since the system clears alarms on reboot. Prayer alarms
 * come from two stored sources: per-prayer switch states from CounterPrefs, and the last
 * prayer-times JSON in PrayerTimesPrefs. The enabled entries are paired by position with six fixed
 * names and passed to AdHelper.scheduleAlarms. Whether or not that succeeds, the tasbeeh reminder
 * is then rescheduled through TasbeehSettingsActivity.scheduleAlarm if it is enabled in
 * TasbeehNotificationPrefs.
 */
package com.calmenix.app3.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.calmenix.app3.sharedPreferences.CounterPrefs;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import util.AdHelper;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null action skips all work, and any action other than BOOT_COMPLETED returns early.
        if (intent.getAction() != null) {
            if (!"android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                return;
            }
            Log.d("BootReceiver", "Boot completed. Rescheduling all alarms...");
            ArrayList prayerSettings = CounterPrefs.loadSwitchStates(context);
            if (prayerSettings != null && !prayerSettings.isEmpty()) {
                String savedJson = context.getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE).getString("prayer_times_json", null);
                if (savedJson == null) {
                    Log.e("BootReceiver", "No saved prayer times found. Cannot reschedule prayers.");
                } else {
                    try {
                        JSONObject timings = new JSONObject(savedJson);
                        // This order must match the six times added below and the order of the
                        // saved switch states, because index i links all three lists.
                        ArrayList prayerNames = new ArrayList(Arrays.asList(new String[]{"صلاة الفجر", "الشروق", "صلاة الظهر", "صلاة العصر", "صلاة المغرب", "صلاة العشاء"}));
                        ArrayList prayerTimes = new ArrayList();
                        // substring(0, 5) keeps the leading HH:mm, so a value beginning "04:37"
                        // yields "04:37". A value shorter than five characters, or a missing key,
                        // throws and lands in the catch below.
                        prayerTimes.add(timings.getString("Fajr").substring(0, 5));
                        prayerTimes.add(timings.getString("Sunrise").substring(0, 5));
                        prayerTimes.add(timings.getString("Dhuhr").substring(0, 5));
                        prayerTimes.add(timings.getString("Asr").substring(0, 5));
                        prayerTimes.add(timings.getString("Maghrib").substring(0, 5));
                        prayerTimes.add(timings.getString("Isha").substring(0, 5));
                        ArrayList enabledNames = new ArrayList();
                        ArrayList enabledTimes = new ArrayList();
                        // Only switch states equal to "1" are taken, and each one adds the name
                        // and time at the same index.
                        for (int i = 0; i < prayerSettings.size(); i++) {
                            // "1" marks a prayer whose alarm is enabled
                            if (((String) prayerSettings.get(i)).equals("1")) {
                                enabledNames.add(prayerNames.get(i));
                                enabledTimes.add(prayerTimes.get(i));
                            }
                        }
                        // When every switch is off, nothing is scheduled.
                        if (!enabledNames.isEmpty()) {
                            AdHelper.scheduleAlarms(context, enabledNames, enabledTimes);
                            Log.d("BootReceiver", "Prayer alarms rescheduled successfully after boot.");
                        }
                    } catch (Exception e) {
                        Log.e("BootReceiver", "Error rescheduling prayer alarms after boot.", e);
                    }
                }
            } else {
                Log.e("BootReceiver", "No saved prayer settings found. Cannot reschedule prayers.");
            }
            int i = TasbeehSettingsActivity.DEFAULT_REQUEST_CODE;
            SharedPreferences sharedPreferences = context.getSharedPreferences("TasbeehNotificationPrefs", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("notifications_enabled", false)) {
                // A missing interval falls back to one hour (3,600,000 ms).
                long intervalMillis = sharedPreferences.getLong("notification_interval", 3600000L);
                if (intervalMillis > 0) {
                    TasbeehSettingsActivity.scheduleAlarm(context, intervalMillis);
                }
            }
        }
    }
}
