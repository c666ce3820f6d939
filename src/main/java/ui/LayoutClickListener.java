package ui;

import android.app.Activity;
import android.view.View;

/**
 * A click on a screen's layout; the int says which owner's action it runs.
 */
public class LayoutClickListener implements View.OnClickListener {

    public final Object owner;
    public final int selector;

    public LayoutClickListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 7: // MoreAndTasabeeh: the header goes back
            case 8: // SeeAllChild: the header goes back
                ((Activity) owner).finish();
                break;
        }
    }
}
