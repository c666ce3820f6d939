/*
 * Handles the WinOmra screen's buttons. An entry stores the current time and starts the activity's
 * cooldown, so the saved time and the running cooldown begin together.
 */
package com.calmenix.app3.activities;

import android.view.View;

/**
 * WinOmra's clicks: 0 the toolbar's back arrow, 1 the entry into the draw.
 */
public class WinOmraClickListener implements View.OnClickListener {

    public final WinOmraActivity owner;
    public final int selector;

    public WinOmraClickListener(WinOmraActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                owner.finish();
                break;
            case 1:
                // The time is stored before the cooldown starts. apply() writes it in the
                // background.
                owner.prefs.edit().putLong("last_submission_time", System.currentTimeMillis()).apply();
                owner.startCooldown(WinOmraActivity.submissionCooldownMillis);
                break;
        }
    }
}
