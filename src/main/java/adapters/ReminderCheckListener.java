/*
 * Reacts to a reminder switch by casting the owner to the screen that selector names and running
 * that screen's on or off steps. Turning a reminder on checks the notification permission through
 * mayNotify and, where it is missing, launches the owner's resultLauncher. The floating dhikr case
 * also opens the system settings for overlay and exact-alarm access before arming its alarm. Any
 * other selector value does nothing.
 */
package adapters;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

import com.calmenix.app3.activities.GhaflaReminderActivity;
import com.calmenix.app3.activities.TasbeehListActivity;
import com.calmenix.app3.activities.TasbeehSettingsActivity;

/**
 * The on/off switches of the reminders; the int picks the screen: 2 GhaflaReminder,
 * 3 TasbeehList (background reminders), 4 TasbeehSettings (floating dhikr).
 */
public class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener {

    static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    public final Object owner;
    public final int selector;

    public ReminderCheckListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (selector) {
            case 2:
                ghafla((GhaflaReminderActivity) owner, isChecked);
                break;
            case 3: {
                TasbeehListActivity activity = (TasbeehListActivity) owner;
                // Turned on without the notification permission: the answer decides (PermissionResultListener 6).
                if (isChecked && !mayNotify(activity)) {
                    activity.resultLauncher.launch(NOTIFICATIONS);
                } else {
                    // Reached when the switch goes off, or when it goes on with the permission
                    // already granted.
                    activity.toggleNotifications(isChecked);
                }
                break;
            }
            case 4:
                floatingDhikr((TasbeehSettingsActivity) owner, isChecked);
                break;
        }
    }

    static boolean mayNotify(android.content.Context context) {
        // Below Android 13 (API 33), notifications need no runtime grant, so the result is true
        // without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    void ghafla(GhaflaReminderActivity activity, boolean isChecked) {
        // Settings are saved first, for both on and off.
        activity.saveSettings();
        activity.hoursContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            if (!mayNotify(activity)) {
                activity.resultLauncher.launch(NOTIFICATIONS);
            }
            // Work is scheduled even while the permission request is still open.
            activity.scheduleReminderWork();
        } else {
            // Cancelled by its unique name, so only work enqueued as "ghafla_reminder_work" stops.
            WorkManager.getInstance(activity).cancelUniqueWork("ghafla_reminder_work");
        }
    }

    /** On: asks for the overlay and exact-alarm access it lacks, then arms the first alarm. Off: disarms. */
    void floatingDhikr(TasbeehSettingsActivity activity, boolean isChecked) {
        SharedPreferences prefs = activity.preferences;
        // The flag is stored before the branch, so it matches the switch for both on and off.
        prefs.edit().putBoolean("notifications_enabled", isChecked).apply();
        activity.intervalLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (!isChecked) {
            TasbeehSettingsActivity.scheduleAlarm(activity, 0);
            return;
        }
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        if (!Settings.canDrawOverlays(activity)) {
            // The settings screens open without waiting for an answer, and the alarm below is
            // armed straight after.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
        }
        // Exact-alarm access is asked for only on Android 12 (API 31) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !activity.getSystemService(AlarmManager.class).canScheduleExactAlarms()) {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri));
        }
        // Uses the saved interval in milliseconds, or 3600000 (one hour) when none is saved.
        TasbeehSettingsActivity.scheduleAlarm(activity, prefs.getLong("notification_interval", 3600000L));
    }
}
