/*
 * Moves the active khatmah plan forward one day at a time, storing the day in prefs, or hands a
 * cancel request to the dashboard's dialog.
 */
package com.calmenix.app3.activities;

import android.view.View;
import android.widget.Toast;

/**
 * The khatmah dashboard's actions: 0 marks today's portion done (after the last day the plan
 * ends), 1 asks whether to cancel the plan.
 */
public class DashboardClickListener implements View.OnClickListener {

    public final KhatmahDashboardActivity owner;
    public final int selector;

    public DashboardClickListener(KhatmahDashboardActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                // With duration 30, day 29 becomes 30 and is saved. A tap at day 30 ends the plan
                // instead, turning khatmah_is_active off while leaving the stored day and duration
                // in place.
                if (owner.currentDay < owner.duration) {
                    owner.currentDay++;
                    owner.prefs.edit().putInt("khatmah_current_day", owner.currentDay).apply();
                    owner.updateProgress();
                } else {
                    owner.prefs.edit().putBoolean("khatmah_is_active", false).apply();
                    Toast.makeText(owner, "تهانينا! لقد أتممت الختمة", Toast.LENGTH_LONG).show();
                    owner.finish();
                }
                break;
            case 1:
                owner.showCancelDialog();
                break;
        }
    }
}
