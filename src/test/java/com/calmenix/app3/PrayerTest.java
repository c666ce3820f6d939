/*
 * Robolectric tests drive the prayer-times features from end to end. A location result on the
 * splash screen stores six daily times as JSON in shared preferences, and tab one's row opens the
 * prayer screen that shows them. The city picker changes the city and its times, the per-prayer
 * switches set and cancel exact alarms, and an alarm broadcast starts the adhan sound service.
 * Other test classes reuse the static helpers here: next follows the screen an activity last
 * started, prefs opens a named store, and TIMES supplies fixed times so alarm tests need no
 * location.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.CountryAndCityActivity;
import com.calmenix.app3.activities.LocationResultHandler;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.PrayerTimesActivity;
import com.calmenix.app3.activities.SplashScreen;
import com.calmenix.app3.broadcastReceiver.AdanAlarmReceiver;
import com.calmenix.app3.broadcastReceiver.DismissReceiver;
import com.calmenix.app3.service.AdanSoundService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerTest {

    /**
     * Six zero-padded HH:mm times in day order, under the same keys the location test reads back.
     * Alarm tests store them so prayers can be scheduled without computing times; TasbeehTest's
     * boot test stores them as well.
     */
    static final String TIMES = "{\"Fajr\":\"04:32\",\"Sunrise\":\"06:01\",\"Dhuhr\":\"12:05\",\"Asr\":\"15:30\",\"Maghrib\":\"18:10\",\"Isha\":\"19:40\"}";

    /** Sets up the activity that {@code from} started last, which must be {@code cls}. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Robolectric removes the intent from the started-activity queue as it returns it, so a
        // second call for the same start gets the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building with the captured intent hands its extras to the new screen, as a real start
        // would.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs work the screen posted while starting, such as its first loads, before the
        // caller inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE. The named file is the one the app code uses, so values committed
        // here are seen by activities built afterwards.
        return ApplicationProvider.getApplicationContext().getSharedPreferences(name, 0);
    }

    static PrayerTimesActivity openPrayerTimes() {
        // Built without an intent, so the screen must take everything it shows from stored
        // preferences.
        return Robolectric.buildActivity(PrayerTimesActivity.class).setup().get();
    }

    @Test
    public void locationResultGivesTimesThatTabOneShows() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The stored times are in local clock time, so the zone is pinned to Mecca's. The finally
        // block restores the previous zone so later tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
            Location mecca = new Location("fused");
            mecca.setLatitude(21.4225);
            mecca.setLongitude(39.8262);
            // Hands the handler a location the same way its success callback would receive one.
            new LocationResultHandler(splash).onSuccess(mecca);
            assertTrue(splash.isFinishing());
            JSONObject times = new JSONObject(prefs("PrayerTimesPrefs").getString("prayer_times_json", null));
            String[] keys = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
            // Plain string comparison orders the times because they are zero-padded HH:mm; for
            // example, "04:32" sorts before "06:01". Each neighbouring pair must be strictly
            // increasing.
            for (int i = 1; i < keys.length; i++) {
                assertTrue(times.getString(keys[i - 1]).compareTo(times.getString(keys[i])) < 0);
            }
            // Mecca's noon is near 12:20 local time all year
            assertTrue(times.getString("Dhuhr"), times.getString("Dhuhr").matches("12:[0-3]\\d"));

            // The prayer screen's city label is checked against this key below, so the test sets
            // the key before opening the screen.
            prefs("LocationPrefs").edit().putString("city", "مكة المكرمة").commit();
            MainActivity main = HomeTest.start();
            HomeTest.row(main.tab1Fragment, main.getString(R.string.prayer_times_title)).performClick();
            PrayerTimesActivity a = next(main, PrayerTimesActivity.class);
            assertEquals(times.getString("Fajr"), a.fajrTimeText.getText().toString());
            assertEquals(times.getString("Isha"), a.ishaTimeText.getText().toString());
            assertEquals("مكة المكرمة", a.cityText.getText().toString());
            assertFalse(a.gregorianDateText.getText().toString().isEmpty());
            // The Hijri date must end with the Hijri era suffix.
            assertTrue(a.hijriDateText.getText().toString().endsWith("هـ"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cityPickedAndConfirmedShowsWithItsTimesOnThePrayerScreen() {
        // Country 1 with city 2 gives Aswan, and country 0 with city 0 gives Makkah, as the
        // asserts confirm.
        PrayerTimesActivity aswan = pickCity(openPrayerTimes(), 1, 2);
        assertEquals("أسوان", aswan.cityText.getText().toString());
        assertTrue(aswan.dhuhrTimeText.getText().toString().matches("\\d{2}:\\d{2}"));
        PrayerTimesActivity makkah = pickCity(aswan, 0, 0);
        assertEquals("مكة المكرمة", makkah.cityText.getText().toString());
        // Makkah lies about 7 degrees east of Aswan: its noon comes about 28 minutes earlier
        assertNotEquals(aswan.dhuhrTimeText.getText().toString(), makkah.dhuhrTimeText.getText().toString());
        // Fajr must differ too, so the dawn time is recomputed for the new city as well as the
        // noon time.
        assertNotEquals(aswan.fajrTimeText.getText().toString(), makkah.fajrTimeText.getText().toString());
    }

    /** Picks the country and city by position from the prayer screen's city row; reopens the screen. */
    static PrayerTimesActivity pickCity(PrayerTimesActivity a, int country, int city) {
        a.cityRow.performClick();
        CountryAndCityActivity picker = next(a, CountryAndCityActivity.class);
        // The city list depends on the chosen country. Idling after each selection lets the
        // selection listener run before the next position is chosen or the button is pressed.
        picker.countrySpinner.setSelection(country);
        shadowOf(Looper.getMainLooper()).idle();
        picker.citySpinner.setSelection(city);
        shadowOf(Looper.getMainLooper()).idle();
        picker.confirmButton.performClick();
        assertTrue(picker.isFinishing());
        // The picker only stores and finishes. A new prayer screen is built so it reads the
        // freshly stored city and times.
        return openPrayerTimes();
    }

    static List<String> alarmNames(ShadowAlarmManager alarms) {
        List<String> names = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm must be exact and still in the future. The name extra is read from each
            // saved broadcast intent, so callers can compare names whatever order the alarms were
            // set in.
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            names.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("PRAYER_NAME"));
        }
        return names;
    }

    @Test
    public void prayerSwitchesSetAndCancelExactAlarmsAndAreKept() {
        prefs("PrayerTimesPrefs").edit().putString("prayer_times_json", TIMES).commit();
        // Makes the shadow alarm manager report that exact alarms may be scheduled, which is the
        // case these asserts cover.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PrayerTimesActivity a = openPrayerTimes();
        ShadowAlarmManager alarms = shadowOf(a.getSystemService(AlarmManager.class));
        a.fajrSwitch.performClick();
        a.asrSwitch.performClick();
        List<String> names = alarmNames(alarms);
        assertEquals(2, names.size());
        assertTrue(names.contains("صلاة الفجر") && names.contains("صلاة العصر"));
        // A second click unchecks Fajr: its alarm must be cancelled while Asr's stays.
        a.fajrSwitch.performClick();
        assertEquals(List.of("صلاة العصر"), alarmNames(alarms));

        // A new screen restores the switch states from storage. Exactly one Asr alarm must remain,
        // so reopening adds no duplicate.
        PrayerTimesActivity again = openPrayerTimes();
        assertFalse(again.fajrSwitch.isChecked());
        assertTrue(again.asrSwitch.isChecked());
        assertEquals(List.of("صلاة العصر"), alarmNames(alarms));
    }

    @Test
    public void adhanAlarmPlaysInForegroundUntilStopped() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The receiver is called directly with only the prayer-name extra, as an alarm broadcast
        // would deliver it.
        new AdanAlarmReceiver().onReceive(app, new Intent().putExtra("PRAYER_NAME", "صلاة العصر"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AdanSoundService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, running onStartCommand once with the
        // captured intent.
        AdanSoundService service = Robolectric.buildService(AdanSoundService.class, start).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("صلاة العصر", n.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(shadowOf(service).isForegroundStopped());

        // The first notification action must target DismissReceiver. Sending it and idling runs
        // that receiver, which must stop the sound service.
        Intent stop = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(DismissReceiver.class.getName(), stop.getComponent().getClassName());
        n.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdanSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
