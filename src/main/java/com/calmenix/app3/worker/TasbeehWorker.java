/*
 * Shows a reminder for one tasbeeh chosen at random from those the user has switched on. doWork
 * collects the entries of TasbeehPreferences.getAll whose value is "1". If none are active it
 * returns success without notifying; otherwise it passes a random key to showTasbeehNotification.
 * That static method registers the channel on Android 8+ and picks a bundled raw sound by
 * substring match. It then posts the notification under a fixed id. Any exception inside doWork is
 * logged and reported as failure.
 */
package com.calmenix.app3.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calmenix.app3.R;
import com.google.android.gms.internal.play_billing.TasbeehPreferences;

import notifications.NotificationChannels;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class TasbeehWorker extends Worker {

    /**
     * Stored so doWork can read the preference entries and pass the context on to the static
     * notifier.
     */
    public final Context context;

    public TasbeehWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    /**
     * Static so it can be called with any Context outside a worker run. A null text still posts a
     * notification, just with no custom sound.
     */
    public static void showTasbeehNotification(Context context, String tasbeehText) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannels.createTasbeehChannel();
            NotificationChannels.configureTasbeehChannel(channel);
            notificationManager.createNotificationChannel(channel);
        }

        // Zero means no phrase matched, since generated resource ids are never zero.
        int soundResId = 0;
        // The phrases are checked in order and the first substring found wins, so a text
        // containing two of them gets the earlier one's sound.
        if (tasbeehText != null) {
            if (tasbeehText.contains("\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u064e\u0651\u0647\u064e")) soundResId = R.raw.tasbeeh_astaghfirullah;
            else if (tasbeehText.contains("\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0651\u0647\u0650")) soundResId = R.raw.tasbeeh_alhamdulillah;
            else if (tasbeehText.contains("\u0633\u0628\u062d\u0627\u0646 \u0627\u0644\u0644\u0647\u0650 \u0648\u0628\u062d\u0645\u062f\u0650\u0647")) soundResId = R.raw.tasbeeh_subhanallahi_wa_bihamdihi;
            else if (tasbeehText.contains("\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645")) soundResId = R.raw.tasbeeh_subhanallahi_alazim;
            else if (tasbeehText.contains("\u0627\u0644\u0644\u0647\u0645 \u0635\u0651\u0644\u0650")) soundResId = R.raw.tasbeeh_allahumma_salli;
        }

        Uri customSound = null;
        if (soundResId != 0) {
            // ✨ KEY: This creates a public URI, allowing the system UI to play it.
            customSound = Uri.parse(
                    "android.resource://" + context.getPackageName() + "/" + soundResId
            );
        }

        // The builder targets "tasbeeh_reminders_channel", which the channel registered above must
        // match. PRIORITY_HIGH affects only pre-8 devices; from Android 8 the channel's importance
        // applies.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "tasbeeh_reminders_channel")
                .setSmallIcon(R.drawable.ic_notification_tasbeeh)
                .setContentTitle("تذكير بالتسبيح")
                .setContentText(tasbeehText)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        if (customSound != null) {
            // Without a match, no sound is set on the builder and whatever sound the channel
            // defines applies.
            builder.setSound(customSound);
        }

        // The fixed id 3 makes each tasbeeh reminder replace the previous one.
        notificationManager.notify(3, builder.build());
        Log.d("TasbeehWorker", "Notification shown for: " + tasbeehText);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d("TasbeehWorker", "WorkManager is running. Preparing Tasbeeh notification.");
        try {
            Context appContext = this.context;
            ArrayList<String> activeTasbeehs = new ArrayList<>();
            // Keys are the tasbeeh texts themselves. Only the exact value "1" marks one as active;
            // any other value, null included, is skipped.
            Map<String, String> allTasbeehs = TasbeehPreferences.getAll(appContext);

            for (Map.Entry<String, String> entry : allTasbeehs.entrySet()) {
                if ("1".equals(entry.getValue()))
                    activeTasbeehs.add(entry.getKey());
            }

            if (activeTasbeehs.isEmpty()) {
                Log.d("TasbeehWorker", "No active Tasbeehs. Stopping work.");
                // Success here ends the run without a retry when nothing is enabled.
                return ListenableWorker.Result.success();
            }

            // nextInt(size) yields an index from 0 to size-1, so 3 active entries give 0, 1 or 2.
            // The empty check above prevents nextInt(0), which would throw.
            String randomTasbeeh = activeTasbeehs.get(new Random().nextInt(activeTasbeehs.size()));
            showTasbeehNotification(appContext, randomTasbeeh);

        } catch (Exception e) {
            Log.e("TasbeehWorker", "Error in TasbeehWorker", e);
            // Failure ends the run without a retry.
            return ListenableWorker.Result.failure();
        }

        return ListenableWorker.Result.success();
    }
}
