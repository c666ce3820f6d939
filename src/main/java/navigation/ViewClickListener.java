package navigation;

import android.app.Activity;
import android.view.View;

/**
 * A click on a screen's view; the int says which owner's action it runs.
 */
public class ViewClickListener implements View.OnClickListener {

    public final Object owner;
    public final int selector;

    public ViewClickListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 5: // Book: the toolbar's back arrow, through the screen's own back (its interstitial)
                ((Activity) owner).onBackPressed();
                break;
            case 6: // ChildDoaa: the back button
                ((Activity) owner).finish();
                break;
        }
    }
}
