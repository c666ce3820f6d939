/*
 * Drives a tap-counter home-screen widget whose value is stored per widget instance in the
 * CounterWidgetPrefs SharedPreferences, under the key "count_" plus the widget id. updateWidget
 * reads that value, draws it, and attaches increment and reset PendingIntents that broadcast back
 * to this provider with the widget id as an extra. onReceive changes the stored count, writes it
 * back and redraws it through updateWidget, while onDeleted removes the keys of removed instances.
 * The preferences file is the only state shared between calls, since each broadcast may reach a
 * new provider instance.
 */
package com.calmenix.app3.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.calmenix.app3.R;

import java.util.Objects;

public class CounterWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive runs first so the framework's widget broadcasts still reach onUpdate and
        // onDeleted. An intent with no action returns before anything is read.
        if (intent == null || intent.getAction() == null) return;

        String action = intent.getAction();
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Only intents that carry a single widget id go further. The framework's update and delete
        // broadcasts carry an id array instead, so they are handled by super alone. Any other
        // action that does carry an id leaves the count unchanged but still rewrites and redraws
        // it.
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            SharedPreferences prefs = context.getSharedPreferences("CounterWidgetPrefs", Context.MODE_PRIVATE);
            int currentCount = prefs.getInt("count_" + widgetId, 0);

            // Example: if count_7 holds 4, it becomes 5 on increment or 0 on reset. A widget with
            // no stored key starts from the default 0.
            if ("com.calmenix.app3.ACTION_INCREMENT_COUNTER".equals(action)) {
                currentCount++;
            } else if ("com.calmenix.app3.ACTION_RESET_COUNTER".equals(action)) {
                currentCount = 0;
            }

            // حفظ الرقم الجديد
            prefs.edit().putInt("count_" + widgetId, currentCount).apply();

            // تحديث شكل الويدجت
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The redraw re-reads the value just written. This works because apply() updates the
            // in-memory preferences at once, even though its disk write is asynchronous.
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    /**
     * Static so it can run without a provider instance. Every call builds a new RemoteViews and
     * re-attaches both click intents, because updateAppWidget replaces the widget's whole view
     * state.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_counter);
        SharedPreferences prefs = context.getSharedPreferences("CounterWidgetPrefs", Context.MODE_PRIVATE);
        int currentCount = prefs.getInt("count_" + widgetId, 0);

        views.setTextViewText(R.id.widget_text, String.valueOf(currentCount));

        views.setOnClickPendingIntent(R.id.btn_increment, createActionIntent(widgetId, context, "com.calmenix.app3.ACTION_INCREMENT_COUNTER"));
        views.setOnClickPendingIntent(R.id.btn_reset, createActionIntent(widgetId, context, "com.calmenix.app3.ACTION_RESET_COUNTER"));

        appWidgetManager.updateAppWidget(widgetId, views);
    }

    public static PendingIntent createActionIntent(int widgetId, Context context, String action) {
        Intent intent = new Intent(context, CounterWidgetProvider.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The request code mixes the widget id and the action, so each widget gets its own
        // increment and reset PendingIntents. FLAG_UPDATE_CURRENT refreshes the extra on an
        // existing match, and FLAG_IMMUTABLE stops the sender from altering the intent.
        return PendingIntent.getBroadcast(context, Objects.hash(widgetId, action), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // All removals go through one editor and a single apply, so a later instance that reuses
        // an id does not inherit an old count.
        SharedPreferences.Editor editor = context.getSharedPreferences("CounterWidgetPrefs", Context.MODE_PRIVATE).edit();
        for (int appWidgetId : appWidgetIds) {
            editor.remove("count_" + appWidgetId);
        }
        editor.apply();
    }
}
