package listeners;

import android.app.Activity;
import android.view.View;

import com.calmenix.app3.activities.MainActivity;

/**
 * A click handler; the int says which owner's action it runs.
 */
public class ClickListener implements View.OnClickListener {

    public final Object owner;
    public final int selector;

    public ClickListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 10:
                // The snackbar's restart action installs the downloaded update.
                ((MainActivity) owner).appUpdateManager.completeUpdate();
                break;
            case 13: // ReligiousEvents: the toolbar's back arrow
            case 14: // SignsOfHour: the toolbar's back arrow
                ((Activity) owner).onBackPressed();
                break;
        }
    }
}
