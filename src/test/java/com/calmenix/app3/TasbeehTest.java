/*
 * Robolectric tests cover the remembrance features opened from tab two. These are the tap counter
 * with its saved counts, the phrase list whose marked entries feed a periodic reminder, timed
 * floating text shown over other apps, and phrases played on unlock. They also cover the reminder
 * after hours without use and alarms restored after boot. Before each test, setUp installs a
 * WorkManager that runs work synchronously and grants notification permission, so enqueued work
 * can be inspected and workers run in place. rows, box, work and posted read back list rows,
 * unique work and notifications for the asserts.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calmenix.app3.activities.CounterActivity;
import com.calmenix.app3.activities.GhaflaReminderActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.TasbeehListActivity;
import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.calmenix.app3.activities.UnlockTasbeehActivity;
import com.calmenix.app3.broadcastReceiver.TasbeehAlarmReceiver;
import com.calmenix.app3.model.TasbeehCounter;
import com.calmenix.app3.service.FloatingDhikrService;
import com.calmenix.app3.service.SoundPlayerService;
import com.calmenix.app3.sharedPreferences.CounterPrefs;
import com.calmenix.app3.worker.GhaflaReminderWorker;
import com.calmenix.app3.worker.TasbeehWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TasbeehTest {

    /**
     * The application context, taken anew for each test in setUp.
     */
    Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // WorkManager must be initialized for tests before any screen enqueues work. The
        // synchronous executor makes enqueue and cancel complete before the next line runs.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // Granted so that worker notifications get posted, where posted can read them.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Opens a screen through its row in tab 2. */
    static <T extends Activity> T open(MainActivity main, int title, Class<T> screen) {
        HomeTest.row(main.tab2Fragment, main.getString(title)).performClick();
        // next also asserts that the started screen is of the expected class.
        return PrayerTest.next(main, screen);
    }

    /** The rows of a list, laid out anew (the screens install a new adapter on each change). */
    static List<View> rows(RecyclerView list) {
        // A fixed 1080 by 4000 layout makes the list create its row views; only rows that fit are
        // returned, in display order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static CheckBox box(RecyclerView list, String text) {
        for (View row : rows(list)) {
            // Every row is cast to CheckBox, so this suits only lists made of checkboxes. The
            // first row with matching text is returned.
            if (((CheckBox) row).getText().toString().equals(text)) {
                return (CheckBox) row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static WorkInfo work(String name) throws Exception {
        List<WorkInfo> works = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                .getWorkInfosForUniqueWork(name).get();
        // Exactly one record is expected under the name, so enqueuing again must not leave extra
        // entries.
        assertEquals(1, works.size());
        return works.get(0);
    }

    Notification posted(int id) {
        // Returns null when nothing was posted with that id, which the ghafla test relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void counterCountsChosenPhraseKeepsItAndTabTwoShowsIt() {
        MainActivity main = HomeTest.start();
        CounterActivity counter = open(main, R.string.counter_title, CounterActivity.class);
        List<View> strip = rows(counter.countersRecycler);
        // The strip starts with six phrases.
        assertEquals(6, strip.size());
        strip.get(1).performClick();
        String title = ((TasbeehCounter) counter.counters.get(1)).getTitle();
        assertEquals(title, counter.titleText.getText().toString());
        // Three up and one down leave 2, shown both in the large counter and in the chosen row.
        counter.incrementLayout.performClick();
        counter.incrementLayout.performClick();
        counter.incrementLayout.performClick();
        counter.decrementLayout.performClick();
        assertEquals("2", counter.counterText.getText().toString());
        View chosen = rows(counter.countersRecycler).get(1);
        assertEquals("2", ((TextView) chosen.findViewById(R.id.counter_item_count)).getText().toString());
        // Reset sets 0, and a decrement at 0 keeps it at 0 rather than going negative.
        counter.resetLayout.performClick();
        counter.decrementLayout.performClick();
        assertEquals("0", counter.counterText.getText().toString());
        counter.incrementLayout.performClick();

        // A new screen must read back the saved counts: 1 for the chosen phrase and 0 for the
        // first.
        CounterActivity again = Robolectric.buildActivity(CounterActivity.class).setup().get();
        assertEquals("1", ((TasbeehCounter) again.counters.get(1)).getCounter());
        assertEquals("0", ((TasbeehCounter) again.counters.get(0)).getCounter());
        // Calls the result callback as a return from the counter would. row is then asked for the
        // phrase followed by two spaces and its count.
        main.onActivityResult(0, Activity.RESULT_CANCELED, null);
        HomeTest.row(main.tab2Fragment, title + "  1");
    }

    @Test
    public void markedPhrasesAreRemindedInTheBackgroundUntilSwitchedOff() throws Exception {
        TasbeehListActivity list = open(HomeTest.start(), R.string.tasbeeh_list_title, TasbeehListActivity.class);
        assertEquals(6, rows(list.recyclerView).size());
        // The add dialog's custom view holds the text field as its first child.
        list.addCounterLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("لا إله إلا الله");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The six phrases plus the one just added.
        assertEquals(7, rows(list.recyclerView).size());
        box(list.recyclerView, "لا إله إلا الله").performClick();
        box(list.recyclerView, "الله اكبر").performClick();
        // Counting the checked boxes confirms that exactly the two tapped phrases are marked.
        int marked = 0;
        for (View row : rows(list.recyclerView)) {
            marked += ((CheckBox) row).isChecked() ? 1 : 0;
        }
        assertEquals(2, marked);

        list.backgroundSwitch.performClick();
        WorkInfo reminders = work("tasbeeh_periodic_work");
        assertEquals(WorkInfo.State.ENQUEUED, reminders.getState());
        // Fifteen minutes, the shortest interval WorkManager allows for periodic work.
        assertEquals(15 * 60000L, reminders.getPeriodicityInfo().getRepeatIntervalMillis());
        // The worker runs directly instead of waiting a period. Its notification id is 3, and its
        // text must be one of the two marked phrases.
        TestListenableWorkerBuilder.from(app, TasbeehWorker.class).build().doWork();
        String text = posted(3).extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text, Arrays.asList("لا إله إلا الله", "الله اكبر").contains(text));

        // A second click switches the reminder off, which must cancel the unique work.
        list.backgroundSwitch.performClick();
        assertEquals(WorkInfo.State.CANCELLED, work("tasbeeh_periodic_work").getState());
    }

    @Test
    public void floatingDhikrShowsASelectedDuaOnEachAlarm() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowSettings.setCanDrawOverlays(true);
        TasbeehSettingsActivity settings = open(HomeTest.start(), R.string.tasbeeh_settings_title,
                TasbeehSettingsActivity.class);
        // Position 1 of the interval list gives a 15-minute interval, as the due-time check below
        // shows.
        settings.intervalSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.notificationSwitch.performClick();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(TasbeehAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The time left must lie between 14 and 15 minutes, allowing for time passed since the
        // alarm was set.
        long due = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(String.valueOf(due), due > 14 * 60000L && due <= 15 * 60000L);

        // a dua of one's own, then only it stays selected
        settings.duaInput.setText("رب اغفر لي");
        settings.addButton.performClick();
        List<View> duas = rows(settings.duaRecyclerView);
        assertEquals(7, duas.size());
        // The first six rows start selected, and a tap on each unselects it, leaving only the
        // added seventh in the stored set.
        for (int i = 0; i < 6; i++) {
            duas.get(i).performClick();
        }
        Set<String> selected = settings.preferences.getStringSet("selected_duas", null);
        assertEquals(Set.of("رب اغفر لي"), selected);

        // The alarm is cancelled and its intent sent by hand, firing the receiver at once. After
        // idling, a following alarm must already be scheduled.
        alarmManager.cancel(alarm.operation);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatingDhikrService.class.getName(), start.getComponent().getClassName());
        FloatingDhikrService floating = Robolectric.buildService(FloatingDhikrService.class, start)
                .create().startCommand(0, 1).get();
        // Drawing over other apps was allowed, so the service shows the only selected dua in a
        // view attached to a window.
        assertEquals("رب اغفر لي", floating.dhikrView.getText().toString());
        assertTrue(floating.dhikrView.isAttachedToWindow());
        // Tapping the view removes it, clears the field and stops the service.
        floating.dhikrView.performClick();
        assertNull(floating.dhikrView);
        assertTrue(shadowOf(floating).isStoppedBySelf());
    }

    @Test
    public void unlockPlaysTheChosenPhrasesInTurnUntilDisabled() {
        UnlockTasbeehActivity unlock = open(HomeTest.start(), R.string.unlock_tasbeeh_title, UnlockTasbeehActivity.class);
        unlock.subhanallahBox.performClick();
        unlock.alhamdulillahBox.performClick();
        unlock.enableSwitch.performClick();
        List<String> played = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each unlock broadcast must start the sound service exactly once, carrying a phrase
            // key; the null check confirms there was no second start.
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(SoundPlayerService.class.getName(), start.getComponent().getClassName());
            played.add(start.getStringExtra("TASBEEH_SOUND"));
            assertNull(shadowOf(app).getNextStartedService());
            SoundPlayerService sound = Robolectric.buildService(SoundPlayerService.class, start)
                    .create().startCommand(0, 1).get();
            assertEquals(played.get(i), shadowOf(sound).getLastForegroundNotification()
                    .extras.getString(Notification.EXTRA_TEXT));
        }
        // The two unlocks played both chosen phrases, one each, in either order.
        assertEquals(Set.of("subhanallah", "alhamdulillah"), Set.copyOf(played));

        // Switching off must stop unlocks from starting any service.
        unlock.enableSwitch.performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void ghaflaRemindsOnlyAfterTheChosenHoursAway() throws Exception {
        GhaflaReminderActivity ghafla = open(HomeTest.start(), R.string.ghafla_title, GhaflaReminderActivity.class);
        ghafla.reminderSwitch.performClick();
        WorkInfo reminder = work("ghafla_reminder_work");
        assertEquals(WorkInfo.State.ENQUEUED, reminder.getState());
        // Six hours between checks.
        assertEquals(6 * 3600000L, reminder.getPeriodicityInfo().getRepeatIntervalMillis());

        // just used (the screens keep the time): no reminder
        TestListenableWorkerBuilder.from(app, GhaflaReminderWorker.class).build().doWork();
        assertNull(posted(101));
        // Moving the last-use time back by six hours and one minute makes the worker post
        // notification 101, whose text starts with the hour count.
        app.getSharedPreferences("AppUsage", 0).edit()
                .putLong("last_usage_timestamp", System.currentTimeMillis() - 6 * 3600000L - 60000).commit();
        TestListenableWorkerBuilder.from(app, GhaflaReminderWorker.class).build().doWork();
        assertTrue(posted(101).extras.getString(Notification.EXTRA_TEXT).startsWith("مضت 6 ساعات"));
    }

    @Test
    public void bootSetsTheSavedAlarmsAgain() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Switch states for six prayers, with positions 0 and 3 on; the final check shows these
        // are Fajr and Asr.
        CounterPrefs.saveSwitchStates(app, Arrays.asList("1", "0", "0", "1", "0", "0"));
        // no saved times: nothing to set, and no crash
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With no prayer times and no dhikr setting stored, the boot broadcast must set nothing.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        app.getSharedPreferences("PrayerTimesPrefs", 0).edit().putString("prayer_times_json", PrayerTest.TIMES).commit();
        // Notifications are on, with a dhikr interval of 1800000 ms, which is 30 minutes.
        app.getSharedPreferences("TasbeehNotificationPrefs", 0).edit()
                .putBoolean("notifications_enabled", true).putLong("notification_interval", 1800000L).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> prayers = new ArrayList<>();
        int dhikr = 0;
        // Alarms are split by target: those aimed at TasbeehAlarmReceiver are dhikr reminders, and
        // the rest carry a prayer name.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            if (TasbeehAlarmReceiver.class.getName().equals(fired.getComponent().getClassName())) {
                dhikr++;
            } else {
                prayers.add(fired.getStringExtra("PRAYER_NAME"));
            }
        }
        // One dhikr alarm, plus one alarm for each of the two prayers switched on.
        assertEquals(1, dhikr);
        assertEquals(2, prayers.size());
        assertTrue(prayers.containsAll(Arrays.asList("صلاة الفجر", "صلاة العصر")));
    }
}
