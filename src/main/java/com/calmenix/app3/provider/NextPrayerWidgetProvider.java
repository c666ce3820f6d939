/*
 * Redraws the next-prayer widget on each update. For every instance it builds a new view with a
 * Hijri date, the next prayer's name and time from AdPolicy.getPrayerLists, and one random text
 * from TextRepository.getTexts(). Each part has its own fallback, so a failure in the prayer
 * lookup still leaves the date and text shown. Instances are drawn one by one, so two widgets can
 * show different texts.
 */
package com.calmenix.app3.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.calmenix.app3.R;
import com.google.android.gms.internal.play_billing.TextRepository;

import util.AdPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NextPrayerWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_next_prayer_doaa2);

            // 1. Set Hijri Date
            String hijriDate;
            // On Android 8.0 and later a fixed label is kept if the AdPolicy calls throw. Older
            // versions get an empty string and never make those calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hijriDate = "التاريخ الهجري";
                try {
                    hijriDate = AdPolicy.getHijriDay()+ " " + AdPolicy.getHijriMonth();
                } catch (Exception ignored) {}
            } else {
                hijriDate = "";
            }
            views.setTextViewText(R.id.widget_tv_hijri_date, hijriDate);

            // 2. Set Next Prayer Info
            try {
                // The array is read by position: index 0 holds times and index 1 holds names. The
                // first entry of each is taken as the next prayer, so the two lists must line up.
                List<String>[] prayerData = AdPolicy.getPrayerLists(context);
                List<String> prayerTimes = prayerData[0];
                List<String> prayerNames = prayerData[1];

                // If either list is empty, a prompt to open the app is shown instead of a time.
                if (!prayerNames.isEmpty() && !prayerTimes.isEmpty()) {
                    String nextPrayerName = prayerNames.get(0);
                    String nextPrayerTime = AdPolicy.formatTime(prayerTimes.get(0));

                    views.setTextViewText(R.id.widget_tv_next_prayer_name, "الصلاة القادمة: " + nextPrayerName);
                    views.setTextViewText(R.id.widget_tv_next_prayer_time, nextPrayerTime);
                } else {
                    views.setTextViewText(R.id.widget_tv_next_prayer_name, "افتح التطبيق لتحديث الأوقات");
                    views.setTextViewText(R.id.widget_tv_next_prayer_time, "");
                }
            } catch (Exception e) {
                // Any exception, such as a short array or a null list, shows an error label and
                // clears the time.
                views.setTextViewText(R.id.widget_tv_next_prayer_name, "خطأ في تحميل الأوقات");
                views.setTextViewText(R.id.widget_tv_next_prayer_time, "");
            }

            // 3. Display a random Doaa
            ArrayList<String> doaaList = TextRepository.getTexts();
            // With an empty list the text view is not set and keeps what the layout provides.
            if (!doaaList.isEmpty()) {
                String randomDoaa = doaaList.get(new Random().nextInt(doaaList.size()));
                views.setTextViewText(R.id.widget_tv_doaa, randomDoaa);
            }

            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
