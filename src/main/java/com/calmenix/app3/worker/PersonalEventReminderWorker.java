/*
 * Posts a notification for a personal occasion described by the work's input data. doWork reads
 * EVENT_TITLE and EVENT_TYPE and fails the work if either is missing. It then picks a title and
 * message by type (birthday, anniversary, death, or a generic fallback), with the event title
 * quoted inside. It registers the personal-events channel on Android 8+. It posts the notification
 * only when permission is granted, under a random id so several occasions can show at once.
 */
package com.calmenix.app3.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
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

import notifications.NotificationChannels;

import java.util.Random;

public class PersonalEventReminderWorker extends Worker {

    public PersonalEventReminderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String title = getInputData().getString("EVENT_TITLE");
        String eventType = getInputData().getString("EVENT_TYPE");

        if (title == null || eventType == null) {
            // Failure ends this work without a retry. The null check also keeps the string switch
            // below from throwing on a null type.
            return ListenableWorker.Result.failure();
        }

        String message = "";
        // This default title stays for birthday and anniversary; only the death and fallback cases
        // replace it.
        String contentTitle = "مناسبة سعيدة";

        // Matching is exact and case-sensitive, so a type such as "Birthday" falls through to the
        // generic default message.
        switch (eventType) {
            case "birthday":
                message = "اليوم يوافق ذكرى '" + title + "'. يوم مبارك لشكر الله على نعمته.";
                break;
            case "anniversary":
                message = "اليوم يوافق ذكرى '" + title + "'. يوم مبارك لشكر الله على نعمة المودة.";
                break;
            case "death":
                contentTitle = "تذكير بالدعاء والصدقة";
                message = "اليوم يوافق الذكرى السنوية لـ '" + title + "'. يوم مبارك للدعاء والصدقة.";
                break;
            default:
                message = "اليوم لديك مناسبة خاصة: " + title;
                contentTitle = "تذكير بمناسبة خاصة";
                break;
        }

        // The application context is used for the channel, the builder and the permission check.
        Context appContext = getApplicationContext();

        // 1. إنشاء قناة الإشعارات
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.createPersonalEventsChannel();
            // The builder below targets "personal_events_channel", so this channel must carry that
            // id for the post to appear on Android 8+.
            NotificationChannels.configurePersonalEventsChannel(channel);
            NotificationManager nm = appContext.getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }

        // 2. بناء الإشعار
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "personal_events_channel")
                .setSmallIcon(R.drawable.ic_notification_event)
                .setContentTitle(contentTitle)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        // 3. إظهار الإشعار
        if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
            // استخدام رقم عشوائي للإشعار لمنع استبدال التنبيهات المتتالية
            int notificationId = new Random().nextInt();
            // nextInt() draws from the whole int range, negative values included. Distinct ids
            // keep one occasion from replacing another on the same day.
            notificationManager.notify(notificationId, builder.build());
        }

        // Success is reported even when the permission check skipped the post, so WorkManager does
        // not retry.
        return ListenableWorker.Result.success();
    }
}
