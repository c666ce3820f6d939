/*
 * A WorkManager worker that posts a reminder notification once the app has gone unused for at
 * least a user-chosen number of hours. doWork reads an on/off flag and the hour threshold from the
 * GhaflaSettings preferences and the last-use timestamp from the AppUsage preferences. It calls
 * sendGhaflaNotification only when the threshold is met. That method registers the channel on
 * Android 8+ and builds a notification that opens SplashScreen. It posts the notification under a
 * fixed id, and only if notification permission is granted. Each return in doWork reports success.
 */
package com.calmenix.app3.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.SplashScreen;

import notifications.NotificationChannels;

import java.util.concurrent.TimeUnit;

public class GhaflaReminderWorker extends Worker {

    /**
     * Held so doWork and sendGhaflaNotification can read preferences and build the notification
     * without passing the context around.
     */
    public final Context context;

    public GhaflaReminderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {

        // 1. قراءة الإعدادات من GhaflaSettings
        SharedPreferences settings = context.getSharedPreferences("GhaflaSettings", Context.MODE_PRIVATE);
        // The reminder is off until the flag has been saved as true, because a missing key reads
        // as false.
        boolean isEnabled = settings.getBoolean("isReminderEnabled", false);
        // When no threshold was ever saved, 6 hours is used.
        int selectedHours = settings.getInt("selectedHours", 6); // 6 افتراضي

        if (!isEnabled) {
            // Returning success, not failure, keeps WorkManager from retrying when the feature is
            // simply switched off.
            return ListenableWorker.Result.success();
        }

        // 2. جلب آخر وقت استخدام من AppUsage
        SharedPreferences usageSettings = context.getSharedPreferences("AppUsage", Context.MODE_PRIVATE);
        // A missing timestamp defaults to the current time, so the gap below is about zero and no
        // reminder is sent until a real last-use time is stored.
        long lastUsage = usageSettings.getLong("last_usage_timestamp", System.currentTimeMillis());

        long now = System.currentTimeMillis();
        // toHours truncates. A gap of 21,540,000 ms (5 h 59 min) counts as 5 hours and does not
        // reach a threshold of 6, while 21,600,000 ms gives 6 and does. A clock set backwards
        // gives a negative gap, a negative hour count and no reminder.
        long diffInMillis = now - lastUsage;

        // 3. الحساب
        long hoursPassed = TimeUnit.MILLISECONDS.toHours(diffInMillis);

        // 4. المقارنة
        if (hoursPassed >= selectedHours) {
            // The message reports the configured threshold, not the actual hours elapsed.
            sendGhaflaNotification(selectedHours);
        }

        return ListenableWorker.Result.success();
    }

    private void sendGhaflaNotification(int hours) {
        // 1. إنشاء قناة التنبيه (ضرورية لأندرويد 8+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.createGhaflaChannel();
            // The builder below targets the id "ghafla_reminder_channel", so the channel
            // registered here must carry that id for the notification to appear on Android 8+.
            NotificationChannels.configureGhaflaChannel(channel);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        // 2. نص الإشعار
        String bodyText = "مضت " + hours + " ساعات دون ذكر... عُد لتطمئن روحك 🌙";

        // 3. الإعداد
        Intent intent = new Intent(context, SplashScreen.class);
        // NEW_TASK is needed because the activity is started from outside an activity. CLEAR_TASK
        // drops any existing task, so a tap always restarts at SplashScreen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Android 12+ requires an explicit mutability flag on a PendingIntent; request code 0 with
        // the same intent reuses one PendingIntent across runs.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        // setAutoCancel removes the notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ghafla_reminder_channel")
                .setSmallIcon(R.drawable.ic_notification_ghafla)
                .setContentTitle("\u0623\u0644\u0645 \u064a\u0623\u0646 \u0644\u0644\u0630\u064a\u0646 \u0622\u0645\u0646\u0648\u0627 \u0623\u0646 \u062a\u062e\u0634\u0639 \u0642\u0644\u0648\u0628\u0647\u0645 \u0644\u0630\u0643\u0631 \u0627\u0644\u0644\u0647\u061f")
                .setContentText(bodyText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bodyText))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // When the permission is not granted, the notification is silently skipped and doWork
        // still reports success.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The fixed id 101 makes each new reminder replace any earlier one still showing.
            notificationManager.notify(101, builder.build());
        }
    }
}
