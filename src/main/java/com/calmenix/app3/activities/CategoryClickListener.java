package com.calmenix.app3.activities;

import android.view.View;

/**
 * The surah list's two headers: 1 (the title header) goes back, 0 ("all surahs") clears the
 * search so the whole list shows again.
 */
public class CategoryClickListener implements View.OnClickListener {

    public final SowarAlQuraanActivity owner;
    public final int selector;

    public CategoryClickListener(SowarAlQuraanActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                owner.searchField.setText("");
                break;
            case 1:
                owner.finish();
                break;
        }
    }
}
