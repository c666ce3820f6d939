package com.calmenix.app3.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * The choice lists of several screens; the int picks the screen: 1 GhaflaReminder's hours,
 * 2 GiftAthkar's template, 3 TasbeehSettings' interval.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    /** TasbeehSettings' interval choices in milliseconds, in the order of its list. */
    static final long[] INTERVALS = {15000L, 900000L, 1800000L, 3600000L, 7200000L};

    public final Object owner;
    public final int selector;

    public SpinnerSelectionListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (selector) {
            case 1: {
                GhaflaReminderActivity activity = (GhaflaReminderActivity) owner;
                activity.saveSettings();
                if (activity.reminderSwitch.isChecked()) {
                    activity.scheduleReminderWork();
                }
                break;
            }
            case 2: // GiftAthkar: the template is read from the spinner when the card is made
                break;
            case 3: {
                TasbeehSettingsActivity activity = (TasbeehSettingsActivity) owner;
                long interval = INTERVALS[position];
                activity.preferences.edit().putLong("notification_interval", interval).apply();
                if (activity.preferences.getBoolean("notifications_enabled", false)) {
                    TasbeehSettingsActivity.scheduleAlarm(activity, interval);
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
