/*
 * Reacts to the answer of a notification-permission request for the activity the selector names,
 * casting owner to that activity, so owner must be of that type or the cast fails. Screens 3 and 7
 * only warn on a refusal, while screen 6 also turns its background reminders on when permission is
 * granted. A selector other than 3, 6 or 7 does nothing.
 */
package callbacks;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.GhaflaReminderActivity;
import com.calmenix.app3.activities.TasbeehListActivity;
import com.calmenix.app3.activities.UnlockTasbeehActivity;

/**
 * The answer to a screen's notification-permission request; the int picks the screen:
 * 3 GhaflaReminder, 6 TasbeehList, 7 UnlockTasbeeh.
 */
public class PermissionResultListener implements ActivityResultCallback<Boolean> {

    /**
     * The activity that asked, kept as Object so one class can serve several screens.
     */
    public final Object owner;
    public final int selector;

    public PermissionResultListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        switch (selector) {
            case 3:
                if (!granted) {
                    GhaflaReminderActivity activity = (GhaflaReminderActivity) owner;
                    Toast.makeText(activity, R.string.notifications_needed, Toast.LENGTH_LONG).show();
                }
                break;
            case 6: {
                // The background reminders are notifications: without the permission they stay off.
                TasbeehListActivity activity = (TasbeehListActivity) owner;
                // A grant switches the reminders on at once, without waiting for another tap on
                // the switch.
                if (granted) {
                    activity.toggleNotifications(true);
                } else {
                    Toast.makeText(activity, R.string.notifications_needed, Toast.LENGTH_LONG).show();
                    // the switch's own listener turns the reminders off, once
                    activity.backgroundSwitch.setChecked(false);
                }
                break;
            }
            case 7:
                if (!granted) {
                    UnlockTasbeehActivity activity = (UnlockTasbeehActivity) owner;
                    Toast.makeText(activity, R.string.notifications_needed, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
