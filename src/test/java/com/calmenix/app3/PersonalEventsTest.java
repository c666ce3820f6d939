/*
 * Robolectric tests for the personal events calendar opened from More, and the shared open helper
 * for More screens. The first test runs the purchase path with no Play billing: the list starts
 * the add form for result with a flag to buy at once, and the form refuses to save. The second
 * marks the calendar as bought, picks a date in the form, sends the form's result back to the
 * list, and checks the saved Gregorian and Hijri dates. It then checks the one WorkManager
 * reminder tagged with the event id and the notification that reminder posts when run.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.calmenix.app3.activities.AddPersonalEventActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.PersonalEventsActivity;
import com.calmenix.app3.model.PersonalEventModel;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PersonalEventsTest {

    /** Opens a screen through its row in More. */
    static <T extends Activity> T open(int title, Class<T> screen) {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.moreFragment, main.getString(title)).performClick();
        // The row click records the started intent, which is checked for the expected class and
        // then used to build that screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static SharedPreferences prefs() {
        // Both the purchase flag and the saved event list live in this preferences file, and tests
        // read and write it directly.
        return ApplicationProvider.getApplicationContext().getSharedPreferences("PersonalEventsPrefs", 0);
    }

    @Test
    public void lockedCalendarBuyWithoutPlayStoreStaysLocked() throws Exception {
        PersonalEventsActivity list = open(R.string.personal_events_title, PersonalEventsActivity.class);
        assertEquals(View.VISIBLE, list.purchaseButton.getVisibility());
        assertEquals(View.GONE, list.addButton.getVisibility());
        list.purchaseButton.performClick();
        ShadowActivity.IntentForResult buy = shadowOf(list).getNextStartedActivityForResult();
        // The locked list asks the add form to start buying at once, under request code 101.
        assertEquals(101, buy.requestCode);
        assertTrue(buy.intent.getBooleanExtra("START_PURCHASE_FLOW_IMMEDIATELY", false));
        Application app = ApplicationProvider.getApplicationContext();
        // The test WorkManager with a synchronous executor must exist before the form is created
        // and before WorkManager.getInstance is called.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        AddPersonalEventActivity form = Robolectric.buildActivity(AddPersonalEventActivity.class, buy.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Billing cannot connect under Robolectric, so the form's immediate purchase attempt fails
        // with this toast.
        assertEquals("خطأ في الاتصال بنظام الدفع، يرجى المحاولة لاحقاً", ShadowToast.getTextOfLatestToast());
        // confirm with a title: nothing saved or scheduled, the purchase is asked for again
        int toasts = ShadowToast.shownToastCount();
        form.eventTitleInput.setText("ميلاد أحمد");
        form.confirmButton.performClick();
        // Confirming adds exactly one toast, the same payment error, and the form stays open.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("خطأ في الاتصال بنظام الدفع، يرجى المحاولة لاحقاً", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(prefs().getString("events_list", null));
        // No events_list entry and no enqueued work show that confirming while unpaid saves and
        // schedules nothing.
        assertTrue(WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().isEmpty());
        // Reloading re-reads the preferences, which still hold no purchase, so the buy button
        // stays shown.
        list.loadEvents();
        assertFalse(prefs().getBoolean("is_calendar_purchased", false));
        assertEquals(View.VISIBLE, list.purchaseButton.getVisibility());
    }

    @Test
    public void boughtCalendarSavesBirthdayAndRemindsOnItsHijriDate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The permission is granted so the reminder worker is allowed to post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The purchase flag is stored before the list opens, so the list shows the add button
        // instead of the buy button.
        prefs().edit().putBoolean("is_calendar_purchased", true).commit();
        PersonalEventsActivity list = open(R.string.personal_events_title, PersonalEventsActivity.class);
        list.addButton.performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddPersonalEventActivity form = Robolectric.buildActivity(AddPersonalEventActivity.class, add.intent).setup().get();
        // the date: today at first, then 15 March 2024 through the picker
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()), form.dateText.getText().toString());
        form.dateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar chosen = Calendar.getInstance();
        // The form's calendar is copied and formatted the same way to check that the label follows
        // the picked date.
        chosen.setTimeInMillis(form.calendar.getTimeInMillis());
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(chosen.getTime()), form.dateText.getText().toString());
        form.eventTitleInput.setText("ميلاد أحمد");
        form.eventTypeGroup.check(R.id.type_birthday);
        form.confirmButton.performClick();
        assertTrue(form.isFinishing());
        // Robolectric does not pass results between separately built activities, so the form's
        // result code is handed to the list by hand; the list then reloads its events.
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        PersonalEventModel event = list.events.get(0);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(event.getGregorianTimestamp());
        assertEquals(2024, saved.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, saved.get(Calendar.MONTH));
        assertEquals(15, saved.get(Calendar.DAY_OF_MONTH));
        UmmalquraCalendar day = new UmmalquraCalendar();
        day.setTimeInMillis(event.getGregorianTimestamp());
        assertEquals("5 رمضان 1445", event.getHijriDateString());
        // The Hijri string is day, Arabic month name and year, rebuilt here from an
        // UmmalquraCalendar set to the same timestamp.
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + " " + day.getDisplayName(Calendar.MONTH, Calendar.LONG,
                new Locale("ar")) + " " + day.get(Calendar.YEAR), event.getHijriDateString());
        View row = list.eventsRecycler.getChildAt(0);
        assertEquals("ميلاد أحمد", ((TextView) row.findViewById(R.id.event_title)).getText().toString());

        // one reminder, at 08:00 of the next day with the chosen day's Hijri month and day
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(event.getId()).get();
        assertEquals(1, works.size());
        WorkInfo work = works.get(0);
        assertEquals(event.getWorkerId(), work.getId().toString());
        // The delay must be positive and below 356 days, which is longer than a Hijri year.
        assertTrue(work.getInitialDelayMillis() > 0 && work.getInitialDelayMillis() < 356L * 86400000);
        UmmalquraCalendar at = new UmmalquraCalendar();
        // Now plus the delay is the planned run time. The extra 60 s absorbs the time between
        // scheduling and this check, so the hour still reads 8.
        at.setTimeInMillis(System.currentTimeMillis() + work.getInitialDelayMillis() + 60000);
        assertEquals(day.get(Calendar.MONTH), at.get(Calendar.MONTH));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), at.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));

        // Marking the initial delay as met runs the worker at once on the synchronous executor, so
        // its single notification is posted before the next line.
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(work.getId());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        String text = posted.get(0).extras.getString(Notification.EXTRA_TEXT);
        // The text must carry the event title and the greeting phrase; the text itself is passed
        // as the failure message.
        assertTrue(text, text.contains("ميلاد أحمد") && text.contains("نعمته"));
    }
}
