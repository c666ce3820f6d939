package selection;

import android.widget.CompoundButton;

import com.calmenix.app3.activities.TasbeehSettingsActivity;

/**
 * Told when a row of a selection list was checked or unchecked (the row's item already holds the
 * new state); the int picks the screen: 8 TasbeehSettings saves its selected duas.
 */
public class SelectionCallback implements CompoundButton.OnCheckedChangeListener {

    public final Object owner;
    public final int selector;

    public SelectionCallback(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (selector) {
            case 8:
                ((TasbeehSettingsActivity) owner).saveSelectedDuas();
                break;
        }
    }
}
