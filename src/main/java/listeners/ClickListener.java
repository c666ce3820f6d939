package listeners;

import android.view.View;

import com.calmenix.app3.activities.AddPersonalEventActivity;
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
            case 0:
                ((AddPersonalEventActivity) owner).saveEvent();
                break;
            case 1:
                ((AddPersonalEventActivity) owner).startPurchaseFlow();
                break;
            case 10:
                // The snackbar's restart action installs the downloaded update.
                ((MainActivity) owner).appUpdateManager.completeUpdate();
                break;
        }
    }
}
