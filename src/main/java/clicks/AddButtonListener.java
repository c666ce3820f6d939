package clicks;

import android.view.View;

import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.calmenix.app3.model.TasbeehSelectionModel;

import java.util.HashSet;

/**
 * An add button; the int picks the screen: 15 TasbeehSettings adds the typed dua, selected, to
 * its custom duas.
 */
public class AddButtonListener implements View.OnClickListener {

    public final Object owner;
    public final int selector;

    public AddButtonListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 15:
                addDua((TasbeehSettingsActivity) owner);
                break;
        }
    }

    static void addDua(TasbeehSettingsActivity activity) {
        String dua = activity.duaInput.getText().toString().trim();
        // A new set: the one getStringSet returns must not be changed.
        HashSet<String> custom = new HashSet<>(activity.preferences.getStringSet("custom_duas", new HashSet<>()));
        custom.add(dua);
        activity.preferences.edit().putStringSet("custom_duas", custom).apply();
        activity.duaItems.add(new TasbeehSelectionModel(dua, true, true));
        activity.duaAdapter.notifyItemInserted(activity.duaItems.size() - 1);
        activity.saveSelectedDuas();
        activity.duaInput.setText("");
    }
}
