package com.calmenix.app3.activities;

import android.view.View;

/**
 * The Counter screen's reset button: the current counter back to 0, saved.
 */
public class ResetClickListener implements View.OnClickListener {

    public final CounterActivity owner;

    public ResetClickListener(CounterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CounterClickListener.saveCount(owner, 0);
    }
}
