package tasks;

import com.calmenix.app3.activities.AdviceActivity;
import com.calmenix.app3.activities.TasbeehSettingsActivity;

/**
 * A screen's step that runs once its interstitial is done with; the int names the owner.
 */
public class UpdateTask implements Runnable {

    public final Object owner;
    public final int selector;

    public UpdateTask(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 11: // Advice: leave the screen
                AdviceActivity.callSuperBackPressed((AdviceActivity) owner);
                break;
            case 13: // TasbeehSettings: leave the screen
                TasbeehSettingsActivity.callSuperBackPressed((TasbeehSettingsActivity) owner);
                break;
        }
    }
}
