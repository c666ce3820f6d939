package com.calmenix.app3.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A spinner's choice on a screen; the int says which owner's action it runs.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final Object owner;
    public final int selector;

    public SpinnerSelectionListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (selector) {
            case 2: // GiftAthkar: the template is read from the spinner when the card is made
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
