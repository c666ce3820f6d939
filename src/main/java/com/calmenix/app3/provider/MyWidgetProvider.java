/*
 * Shows a randomly chosen text on a home-screen widget and changes it every half hour. onUpdate
 * schedules a repeating broadcast with the custom DOAA_UPDATE action aimed back at this provider.
 * onReceive answers that action by picking one string from TextRepository.getTexts() and pushing
 * it to every instance. onDisabled cancels the alarm when the last instance is removed. The
 * alarm's PendingIntent, matched by component, action and request code 0, is what ties these three
 * calls together.
 */
package com.calmenix.app3.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.calmenix.app3.R;
import com.google.android.gms.internal.play_billing.TextRepository;

import java.util.ArrayList;
import java.util.Random;

public class MyWidgetProvider extends AppWidgetProvider {
    /**
     * Only reused within one provider object, so onDisabled does not rely on it being set.
     */
    public PendingIntent alarmIntent = null;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyWidgetProvider.class);
        intent.setAction("com.calmenix.app3.DOAA_UPDATE");

        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so a tick may
        // wait until the device wakes. The first tick is due at once, and later ones follow every
        // 30 * 60 * 1000 = 1,800,000 ms. Setting the alarm again with an equal PendingIntent
        // replaces the earlier alarm instead of adding a second one.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 30 * 60 * 1000, alarmIntent);
        Log.d("MyWidgetProvider", "Repeating alarm for widget has been set.");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The constant is on the left so a null action simply fails the test; other actions are
        // left to super.onReceive.
        if ("com.calmenix.app3.DOAA_UPDATE".equals(intent.getAction())) {
            Log.d("MyWidgetProvider", "Alarm received. Updating Doaa...");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // All instances are looked up here because the alarm broadcast carries no widget ids.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));

            ArrayList<String> doaaList = TextRepository.getTexts();
            // With an empty list nothing is updated, and the widgets keep their current text.
            // Otherwise one index from 0 to size-1 is drawn.
            if (!doaaList.isEmpty()) {
                int randomIndex = new Random().nextInt(doaaList.size());
                String randomDoaa = doaaList.get(randomIndex);
                remoteViews.setTextViewText(R.id.doaa_text, randomDoaa);
                // One RemoteViews is shared, so every instance shows the same text on each tick.
                for (int appWidgetId : appWidgetIds) {
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = alarmIntent;
        if (pendingIntent == null) {
            // Each broadcast gets a new receiver instance, so look up the alarm's existing intent
            Intent intent = new Intent(context, MyWidgetProvider.class);
            intent.setAction("com.calmenix.app3.DOAA_UPDATE");
            // FLAG_NO_CREATE looks up a matching PendingIntent without creating one. If none
            // exists the result is null, and the cancel below is skipped.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        }
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            Log.d("MyWidgetProvider", "Widget alarm cancelled.");
        }
    }
}
