package com.calmenix.app3.activities;

import android.view.View;

import com.calmenix.app3.model.TasbeehCounter;
import com.calmenix.app3.sharedPreferences.CounterPrefs;

import java.util.ArrayList;

/**
 * The Counter screen's + (1) and − (0) buttons: one more or one less (never below 0) on the
 * current counter, saved in CounterPrefs' count list.
 */
public class CounterClickListener implements View.OnClickListener {

    public final CounterActivity owner;
    public final int selector;

    public CounterClickListener(CounterActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        TasbeehCounter counter = (TasbeehCounter) owner.counters.get(owner.currentIndex);
        int count = Integer.parseInt(counter.getCounter());
        saveCount(owner, selector == 1 ? count + 1 : Math.max(0, count - 1));
    }

    /** Sets the current counter to the count, saves it, and shows it in the screen and the strip. */
    static void saveCount(CounterActivity owner, int count) {
        TasbeehCounter counter = (TasbeehCounter) owner.counters.get(owner.currentIndex);
        counter.setCounter(String.valueOf(count));
        ArrayList<String> counts = CounterPrefs.getCountList(owner);
        counts.set(owner.currentIndex, counter.getCounter());
        CounterPrefs.saveCountList(owner, counts);
        owner.showCounter(counter);
        owner.onCountChanged();
    }
}
