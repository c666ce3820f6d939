package tasks;

import com.calmenix.app3.activities.TasbeehSettingsActivity;

/**
 * A screen's deferred step; the int picks it: 13 TasbeehSettings leaves (the back handling).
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
            case 13:
                TasbeehSettingsActivity.callSuperBackPressed((TasbeehSettingsActivity) owner);
                break;
        }
    }
}
