/*
 * Robolectric tests for the home-screen widgets and for the screen that pins them. Widgets are
 * created through ShadowAppWidgetManager, which runs the provider's update and keeps the rendered
 * views that text() reads and click() taps. Prayer widgets read the JSON and city that
 * saveTimesAndCity() writes to SharedPreferences. The current hour is forced by swapping the
 * default time zone in localHour(), which restoreZone() undoes after every test. The last test
 * follows the home screen into the widget chooser and pins each card's provider.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.WidgetChooserActivity;
import com.calmenix.app3.provider.CounterWidgetProvider;
import com.calmenix.app3.provider.FullPrayerTimesWidgetProvider;
import com.calmenix.app3.provider.MyWidgetProvider;
import com.calmenix.app3.provider.NextPrayerWidgetProvider;
import com.google.android.gms.internal.play_billing.TextRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit builds a new instance for each test, so zone captures the default time zone before
     * that test changes it.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the local clock in the given hour by choosing the time zone. */
    private static void localHour(int hour) {
        // Offset in hours from UTC that makes the local hour the wanted one; for hour 13 at 20:00
        // UTC it is -7.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Folds the offset into the GMT range -12..+14. For hour 22 at 02:00 UTC the raw 20
        // becomes -4, which gives 22:00 on the previous day.
        offset = offset < -12 ? offset + 24 : offset > 14 ? offset - 24 : offset;
        // Produces IDs such as GMT-7 or GMT+3. Minutes still follow UTC, so the local time falls
        // somewhere within the chosen hour.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    /**
     * The times put 13:00 between Dhuhr at 11:50 and Asr at 15:20, and put 22:00 after Isha at
     * 19:35, which the hour-based tests rely on.
     */
    private void saveTimesAndCity() {
        ctx.getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE).edit().putString("prayer_times_json",
                "{\"Fajr\":\"04:30\",\"Sunrise\":\"06:00\",\"Dhuhr\":\"11:50\",\"Asr\":\"15:20\",\"Maghrib\":\"18:05\",\"Isha\":\"19:35\"}").apply();
        ctx.getSharedPreferences("LocationPrefs", Context.MODE_PRIVATE).edit().putString("city", "مكة المكرمة").apply();
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private void click(int widgetId, int viewId) {
        widgets.getViewFor(widgetId).findViewById(viewId).performClick();
        // Idling lets the work posted by the click, such as a broadcast to the provider, run
        // before the widget is read again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(String action, Class<?> provider, int widgetId) {
        // An explicit component makes sure only this provider gets the action, and the widget id
        // goes in the standard extra.
        ctx.sendBroadcast(new Intent(action).setComponent(new ComponentName(ctx, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void counterWidgetCountsAndResets() {
        // Two widgets of the same provider show that counts are kept per widget id: taps on id
        // leave other at 0.
        int id = widgets.createWidget(CounterWidgetProvider.class, R.layout.widget_layout_counter);
        int other = widgets.createWidget(CounterWidgetProvider.class, R.layout.widget_layout_counter);
        click(id, R.id.btn_increment);
        click(id, R.id.btn_increment);
        assertEquals("2", text(id, R.id.widget_text));
        assertEquals("0", text(other, R.id.widget_text));
        click(id, R.id.btn_reset);
        assertEquals("0", text(id, R.id.widget_text));
    }

    @Test
    public void fullPrayerWidgetShowsTheDayAndMarksTheNextPrayer() {
        int id = widgets.createWidget(FullPrayerTimesWidgetProvider.class, R.layout.widget_layout_full_prayer_times);
        // Before any times are saved, the label shows fallback text instead of a prayer name.
        assertEquals("الرجاء فتح التطبيق", text(id, R.id.dhuhr_label));
        saveTimesAndCity();
        // At 13:00 Dhuhr at 11:50 has passed, so Asr at 15:20 is next. Asr's label must be orange
        // while Dhuhr keeps the dark text colour.
        localHour(13);
        // the same widget, updated once times exist
        new FullPrayerTimesWidgetProvider().onUpdate(ctx, AppWidgetManager.getInstance(ctx), new int[]{id});
        assertEquals(ctx.getString(R.string.dhuhr), text(id, R.id.dhuhr_label));
        int[] rows = {R.id.fajr_time, R.id.sunrise_time, R.id.dhuhr_time, R.id.asr_time, R.id.maghrib_time, R.id.isha_time};
        String[] times = {"04:30", "06:00", "11:50", "15:20", "18:05", "19:35"};
        for (int i = 0; i < rows.length; i++) assertEquals(times[i], text(id, rows[i]));
        assertEquals("مكة المكرمة", text(id, R.id.city_name));
        // Only the shape of the Hijri date is checked, a one- or two-digit day followed by words,
        // because the date depends on the day the test runs.
        assertTrue(text(id, R.id.widget_hijri_date).matches("\\d{1,2} \\S+( \\S+)*"));
        View v = widgets.getViewFor(id);
        assertEquals(ctx.getColor(R.color.primary_orange), ((TextView) v.findViewById(R.id.asr_label)).getCurrentTextColor());
        assertEquals(ctx.getColor(R.color.dark_text_color), ((TextView) v.findViewById(R.id.dhuhr_label)).getCurrentTextColor());
    }

    @Test
    public void nextPrayerWidgetShowsTheNextPrayersNameAndTimeAndADoaa() {
        saveTimesAndCity();
        localHour(13);
        // Created after the times and zone are set, so its first update already has data.
        int id = widgets.createWidget(NextPrayerWidgetProvider.class, R.layout.widget_layout_next_prayer_doaa2);
        assertEquals("الصلاة القادمة: " + ctx.getString(R.string.asr), text(id, R.id.widget_tv_next_prayer_name));
        assertEquals("15:20", text(id, R.id.widget_tv_next_prayer_time));
        assertTrue(text(id, R.id.widget_tv_hijri_date).matches("\\d{1,2} \\S+( \\S+)*"));
        // Only membership in TextRepository's list is checked, not which text was picked.
        assertTrue(TextRepository.getTexts().contains(text(id, R.id.widget_tv_doaa)));
        // after Isha the next prayer is tomorrow's Fajr
        localHour(22);
        // A new widget is created so that an update runs again under the 22:00 clock.
        int late = widgets.createWidget(NextPrayerWidgetProvider.class, R.layout.widget_layout_next_prayer_doaa2);
        assertEquals("الصلاة القادمة: " + ctx.getString(R.string.fajr), text(late, R.id.widget_tv_next_prayer_name));
        assertEquals("04:30", text(late, R.id.widget_tv_next_prayer_time));
    }

    @Test
    public void doaaWidgetAlarmPutsATextOnAndDisablingCancelsIt() {
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
        // Creating the widget schedules a repeating alarm whose interval must be 30 minutes, that
        // is 1,800,000 ms.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
        // Before the alarm fires, the shown text is not one of the repository's texts.
        assertFalse(TextRepository.getTexts().contains(text(id, R.id.doaa_text)));
        // Firing sends the alarm's PendingIntent; idling lets the provider handle it and redraw
        // the widget.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextRepository.getTexts().contains(text(id, R.id.doaa_text)));
        // The disabled action, sent when the last widget goes away, must cancel the alarm and
        // leave none scheduled.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED, MyWidgetProvider.class, id);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void chooserCardsPinTheirProvidersOrTellTheUser() {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.moreFragment, ctx.getString(R.string.widget_chooser_title)).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WidgetChooserActivity.class.getName(), opened.getComponent().getClassName());
        // cards and providers are parallel arrays. The athkar and surah cards both pin
        // MyWidgetProvider, so the id count is read before each click rather than once.
        int[] cards = {R.id.card_prayer_widget, R.id.card_tasbeeh_widget, R.id.card_athkar_widget, R.id.card_surah_widget, R.id.card_hijri_widget};
        Class<?>[] providers = {FullPrayerTimesWidgetProvider.class, CounterWidgetProvider.class, MyWidgetProvider.class, MyWidgetProvider.class, NextPrayerWidgetProvider.class};
        // With pinning reported as supported, each click must add exactly one widget id for its
        // provider and close the chooser.
        widgets.setRequestPinAppWidgetSupported(true);
        for (int i = 0; i < cards.length; i++) {
            // A fresh chooser is built each round, since the previous one finishes after pinning.
            WidgetChooserActivity chooser = Robolectric.buildActivity(WidgetChooserActivity.class, opened).setup().get();
            ComponentName provider = new ComponentName(ctx, providers[i]);
            int before = AppWidgetManager.getInstance(ctx).getAppWidgetIds(provider).length;
            chooser.findViewById(cards[i]).performClick();
            assertEquals(before + 1, AppWidgetManager.getInstance(ctx).getAppWidgetIds(provider).length);
            assertTrue(chooser.isFinishing());
        }
        // With pinning unsupported, a click must show the toast and leave the chooser open.
        widgets.setRequestPinAppWidgetSupported(false);
        WidgetChooserActivity chooser = Robolectric.buildActivity(WidgetChooserActivity.class, opened).setup().get();
        chooser.findViewById(R.id.card_prayer_widget).performClick();
        assertEquals("الواجهة الحالية لا تدعم هذه الميزة", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());
    }
}
