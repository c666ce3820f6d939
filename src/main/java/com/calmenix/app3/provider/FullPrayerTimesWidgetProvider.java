/*
 * Fills the full prayer-times home-screen widget from data the app saved earlier. For each widget
 * instance, onUpdate attaches a tap that opens PrayerTimesActivity and asks getSavedPrayerData for
 * a PrayerTimesData built from the JSON in PrayerTimesPrefs. It then either writes the six times,
 * the Hijri date and the city with the next prayer's label highlighted, or shows a prompt to open
 * the app. The SharedPreferences files are the only state shared with the rest of the app, and
 * nothing here writes to them.
 */
package com.calmenix.app3.provider;

import ui.ColorResolver;

import data.PrayerTimesData;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.PrayerTimesActivity;

import util.AdPolicy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class FullPrayerTimesWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_full_prayer_times);

            // Set click listener to open the app
            Intent intent = new Intent(context, PrayerTimesActivity.class);
            // The request code is the widget id, so each instance keeps its own PendingIntent. The
            // intent is bound to the root layout, so a tap anywhere on the widget opens the
            // activity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_root_layout, pendingIntent);

            // Read the prayer times saved by the app (Android 8.0+ only)
            PrayerTimesData data = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                data = getSavedPrayerData(context);
            }

            // A null result, whether from an older Android version, no saved JSON or a parse
            // failure, shows a two-line prompt in the Dhuhr slot and leaves every other field
            // untouched.
            if (data == null) {
                views.setTextViewText(R.id.dhuhr_label, "الرجاء فتح التطبيق");
                views.setTextViewText(R.id.dhuhr_time, "لتحديث الأوقات");
            } else {
                views.setTextViewText(R.id.widget_hijri_date, data.hijriDate);
                views.setTextViewText(R.id.city_name, data.city);
                views.setTextViewText(R.id.fajr_time, data.fajr);
                views.setTextViewText(R.id.sunrise_time, data.sunrise);
                // the prompt of an earlier update may still stand in the Dhuhr label
                views.setTextViewText(R.id.dhuhr_label, context.getString(R.string.dhuhr));
                views.setTextViewText(R.id.dhuhr_time, data.dhuhr);
                views.setTextViewText(R.id.asr_time, data.asr);
                views.setTextViewText(R.id.maghrib_time, data.maghrib);
                views.setTextViewText(R.id.isha_time, data.isha);

                // --- Highlighting logic ---
                int defaultColor = ColorResolver.getColor(context, R.color.dark_text_color);
                int highlightColor = ColorResolver.getColor(context, R.color.primary_orange);

                // Reset all colors
                views.setTextColor(R.id.fajr_label, defaultColor);
                // Every prayer label is set back to the default color before one is highlighted,
                // so an earlier highlight does not stay.
                views.setTextColor(R.id.dhuhr_label, defaultColor);
                views.setTextColor(R.id.asr_label, defaultColor);
                views.setTextColor(R.id.maghrib_label, defaultColor);
                // The chain below compares nextPrayerName with the same string resources used to
                // build it in getSavedPrayerData, so at most one of the five labels changes to
                // highlightColor. Sunrise has no entry there and is never reset or highlighted.
                views.setTextColor(R.id.isha_label, defaultColor);

                // Highlight the next prayer
                if (data.nextPrayerName.equals(context.getString(R.string.fajr))) views.setTextColor(R.id.fajr_label, highlightColor);
                else if (data.nextPrayerName.equals(context.getString(R.string.dhuhr))) views.setTextColor(R.id.dhuhr_label, highlightColor);
                else if (data.nextPrayerName.equals(context.getString(R.string.asr))) views.setTextColor(R.id.asr_label, highlightColor);
                else if (data.nextPrayerName.equals(context.getString(R.string.maghrib))) views.setTextColor(R.id.maghrib_label, highlightColor);
                else if (data.nextPrayerName.equals(context.getString(R.string.isha))) views.setTextColor(R.id.isha_label, highlightColor);
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Rebuilds display data from the JSON string stored under prayer_times_json, which must be a
     * flat object with Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha string keys. A missing key or
     * malformed JSON throws inside the try and becomes a logged error and a null result.
     */
    private PrayerTimesData getSavedPrayerData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE);
        String jsonString = prefs.getString("prayer_times_json", null);
        if (jsonString == null) return null;

        PrayerTimesData data = new PrayerTimesData();
        try {
            JSONObject timings = new JSONObject(jsonString);
            // Displayed times go through AdPolicy.formatTime, while the raw strings are kept
            // unformatted for the ordering below.
            data.fajr = AdPolicy.formatTime(timings.getString("Fajr"));
            data.sunrise = AdPolicy.formatTime(timings.getString("Sunrise"));
            data.dhuhr = AdPolicy.formatTime(timings.getString("Dhuhr"));
            data.asr = AdPolicy.formatTime(timings.getString("Asr"));
            data.maghrib = AdPolicy.formatTime(timings.getString("Maghrib"));
            data.isha = AdPolicy.formatTime(timings.getString("Isha"));

            // Find next prayer
            TreeMap<String, String> prayerRawTimes = new TreeMap<>();
            // The TreeMap sorts the raw time strings as text, so the order is chronological only
            // for zero-padded 24-hour values, such as 04:30 sorting before 12:10. If two prayers
            // have the same raw string they share one key, and the later put keeps its name.
            prayerRawTimes.put(timings.getString("Fajr"), context.getString(R.string.fajr));
            prayerRawTimes.put(timings.getString("Dhuhr"), context.getString(R.string.dhuhr));
            prayerRawTimes.put(timings.getString("Asr"), context.getString(R.string.asr));
            prayerRawTimes.put(timings.getString("Maghrib"), context.getString(R.string.maghrib));
            prayerRawTimes.put(timings.getString("Isha"), context.getString(R.string.isha));

            // The current time uses the same HH:mm shape, and Locale.ENGLISH keeps its digits
            // ASCII so they compare with the raw strings.
            String currentTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
            // Fajr is the fallback: once the time is past Isha, no key is later, and the next
            // prayer is taken to be Fajr.
            data.nextPrayerName = context.getString(R.string.fajr); // Default
            for (Map.Entry<String, String> entry : prayerRawTimes.entrySet()) {
                // Example with keys 04:30, 12:10, 15:40, 18:20 and 19:45 and a current time of
                // 13:05: 04:30 and 12:10 compare lower, and 15:40 is the first greater key, so Asr
                // is chosen. A key equal to the current minute is skipped, since compareTo must be
                // negative.
                if (currentTime.compareTo(entry.getKey()) < 0) {
                    data.nextPrayerName = entry.getValue();
                    break;
                }
            }
            // The Hijri date and city are rebuilt on each read. The city falls back to a fixed
            // label when LocationPrefs has no city key.
            data.hijriDate = AdPolicy.getHijriDay() + " " + AdPolicy.getHijriMonth();
            data.city = context.getSharedPreferences("LocationPrefs", Context.MODE_PRIVATE).getString("city","المدينة");

        } catch (Exception e) {
            // Catching Exception covers JSON errors and anything thrown by the AdPolicy calls, so
            // one bad value discards the whole result rather than returning a partial set.
            Log.e("PrayerWidget", "Error parsing prayer data", e);
            return null;
        }
        return data;
    }
}
