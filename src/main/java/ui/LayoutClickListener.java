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
            case 2: // AsmaaAllah: the back button
            case 6: // HadithList: the header's back button
                ((Activity) owner).finish();
                break;
        }
    }
}
