package fragments;

import android.content.Intent;
import android.os.Bundle;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.CounterActivity;
import com.calmenix.app3.activities.GhaflaReminderActivity;
import com.calmenix.app3.activities.TasbeehListActivity;
import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.calmenix.app3.activities.UnlockTasbeehActivity;
import com.calmenix.app3.model.TasbeehCounter;

import java.util.ArrayList;

import helpers.ActivityHelper;

/**
 * The tasbeeh tab: the seeded phrases with their counts, then the tasbeeh screens. MainActivity
 * refreshes it after any screen returns.
 */
public class Tab2Fragment extends EntriesFragment {

    public ArrayList counters = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshData();
    }

    @Override
    public void addEntries() {
        for (Object item : counters) {
            TasbeehCounter counter = (TasbeehCounter) item;
            addEntry(counter.getTitle() + "  " + counter.getCounter(), null);
        }
        addScreen(R.string.counter_title, CounterActivity.class);
        addScreen(R.string.tasbeeh_list_title, TasbeehListActivity.class);
        addScreen(R.string.tasbeeh_settings_title, TasbeehSettingsActivity.class);
        addScreen(R.string.unlock_tasbeeh_title, UnlockTasbeehActivity.class);
        addScreen(R.string.ghafla_title, GhaflaReminderActivity.class);
    }

    /** Screens opened from here report back to MainActivity, which then refreshes this tab. */
    @Override
    public void open(Intent intent) {
        requireActivity().startActivityForResult(intent, 0);
    }

    public void refreshData() {
        if (getContext() == null) {
            return;
        }
        counters = ActivityHelper.loadCounters(getContext());
    }

    public void refreshViews() {
        if (entries == null) {
            return;
        }
        entries.removeAllViews();
        addEntries();
    }

    /** Nothing on this tab depends on more than its data and rows. */
    public void refreshState() {
    }
}
