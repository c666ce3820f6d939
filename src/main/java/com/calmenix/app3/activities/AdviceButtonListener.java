/*
 * Reads the advice on screen, then either replaces it with a different one from the activity's
 * list or hands it to the share chooser.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * The advice's buttons: 0 shows another advice, 1 shares the one shown.
 */
public class AdviceButtonListener implements View.OnClickListener {

    public final AdviceActivity owner;
    public final int selector;

    public AdviceButtonListener(AdviceActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        String shown = owner.adviceView.getText().toString();
        switch (selector) {
            case 0: {
                int count = owner.adviceTexts.length;
                int current = Arrays.asList(owner.adviceTexts).indexOf(shown);
                // Steps 1 to count−1 places forward from the current index, wrapping round, so the
                // shown text is never picked again: with 5 texts and index 2, the result is 3, 4,
                // 0 or 1.
                owner.adviceView.setText(owner.adviceTexts[(current + 1 + new Random().nextInt(count - 1)) % count]);
                break;
            }
            case 1:
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shown);
                owner.startActivity(Intent.createChooser(send, null));
                break;
        }
    }
}
