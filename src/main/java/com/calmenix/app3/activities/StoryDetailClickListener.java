/*
 * Each instance handles one story-screen button, with the selector fixed when it is built. A click
 * either changes the activity's font size by STEP in one direction or closes the screen.
 */
package com.calmenix.app3.activities;

import android.view.View;

/**
 * The clicks of a story: 0 a bigger font, 1 a smaller one, 2 back.
 */
public class StoryDetailClickListener implements View.OnClickListener {

    public static final float STEP = 2f;

    public final StoryDetailActivity owner;
    public final int selector;

    public StoryDetailClickListener(StoryDetailActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                // The new size is worked out from the activity's current fontSize, so 16 becomes
                // 18 with STEP at 2. No bound is applied here.
                owner.setFontSize(owner.fontSize + STEP);
                break;
            case 1:
                owner.setFontSize(owner.fontSize - STEP);
                break;
            case 2:
                owner.finish();
                break;
        }
    }
}
