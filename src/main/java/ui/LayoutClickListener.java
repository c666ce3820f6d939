package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.TasbeehListActivity;
import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.google.android.gms.internal.play_billing.TasbeehPreferences;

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
            case 0: { // TasbeehList: the settings row
                TasbeehListActivity activity = (TasbeehListActivity) owner;
                activity.startActivity(new Intent(activity, TasbeehSettingsActivity.class));
                break;
            }
            case 1: // TasbeehList: the "add a phrase" row
                askPhrase((TasbeehListActivity) owner);
                break;
            case 2: // AsmaaAllah: the back button
            case 6: // HadithList: the header's back button
            case 7: // MoreAndTasabeeh: the header goes back
            case 8: // SeeAllChild: the header goes back
                ((Activity) owner).finish();
                break;
        }
    }

    /** Asks for a phrase; it joins the reminder list, unmarked. */
    static void askPhrase(TasbeehListActivity activity) {
        EditText input = new EditText(activity);
        input.setHint(R.string.tasbeeh_phrase_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tasbeeh_add_phrase)
                .setView(input)
                .setPositiveButton(R.string.tasbeeh_add, (d, w) -> {
                    TasbeehPreferences.add(activity, input.getText().toString().trim());
                    activity.loadCounters();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
