/*
 * Ends the khatmah plan for good: it turns khatmah_is_active off and drops the stored day and
 * duration, so a new setup starts fresh.
 */
package com.calmenix.app3.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The "yes" of the khatmah dashboard's cancel dialog (2): clears the plan and goes back to setup.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {

    public final KhatmahDashboardActivity owner;
    public final int selector;

    public DialogClickListener(KhatmahDashboardActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 2:
                owner.prefs.edit().putBoolean("khatmah_is_active", false)
                        .remove("khatmah_current_day").remove("khatmah_duration").apply();
                // Setup opens before the dashboard finishes, so setup takes the dashboard's place
                // in the back stack. The clicked button's index is not read.
                owner.startActivity(new Intent(owner, KhatmahSetupActivity.class));
                owner.finish();
                break;
        }
    }
}
