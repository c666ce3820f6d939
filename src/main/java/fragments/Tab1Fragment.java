/*
 * Builds the first home tab: prayer times and qibla, three adhkar rows, one row per doaa group and
 * one per tasabeeh list. Both kinds of list are read from the asset files each time the rows are
 * built. A tapped row stores what the next screen shows in SharedDoaaData's static fields, then
 * opens that screen.
 */
package fragments;

import android.content.Intent;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.DoaaActivity;
import com.calmenix.app3.activities.DoaaListActivity;
import com.calmenix.app3.activities.MoreAndTasabeehActivity;
import com.calmenix.app3.activities.PrayerTimesActivity;
import com.calmenix.app3.activities.QiblaActivity;
import com.calmenix.app3.model.DoaaModel;
import com.calmenix.app3.model.DoaaTitleAndSmalList;

import java.util.ArrayList;
import java.util.Map;

import data.SharedDoaaData;
import datasources.DoaaProvider;

/**
 * Tab 1 of the home screen.
 */
public class Tab1Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
        addScreen(R.string.prayer_times_title, PrayerTimesActivity.class);
        addScreen(R.string.qibla_title, QiblaActivity.class);
        // Each adhkar row pairs a title string with its header string. Both are resolved only when
        // the row is tapped.
        addEntry(getString(R.string.morning_title), v -> openAdhkar(R.string.morning_title, R.string.morning_azkar_header));
        addEntry(getString(R.string.evening_title), v -> openAdhkar(R.string.evening_title, R.string.evening_azkar_header));
        addEntry(getString(R.string.sleeping_title), v -> openAdhkar(R.string.sleeping_title, R.string.sleep_azkar_header));
        // getGroups returns a LinkedHashMap, so the rows follow the order of the asset file. Each
        // lambda captures its own entry, so every row opens its own group.
        for (Map.Entry<String, ArrayList<DoaaTitleAndSmalList>> group : DoaaProvider.getGroups(requireContext()).entrySet()) {
            addEntry(group.getKey(), v -> openDoaaGroup(group.getKey(), group.getValue()));
        }
        // Only the list names are used here. The tapped name is all that is handed on.
        for (String tasabeeh : DoaaProvider.getTasabeeh(requireContext()).keySet()) {
            addEntry(tasabeeh, v -> openTasabeeh(tasabeeh));
        }
    }

    /** DoaaList shows the group handed to it through SharedDoaaData.doaaName and doaaList. */
    public void openDoaaGroup(String name, ArrayList<DoaaTitleAndSmalList> doaas) {
        // Both fields must be set before the screen opens, because DoaaList reads them instead of
        // Intent extras. A later tap on another row overwrites them.
        SharedDoaaData.doaaName = name;
        SharedDoaaData.doaaList = doaas;
        open(new Intent(requireContext(), DoaaListActivity.class));
    }

    /** MoreAndTasabeeh loads the tasabeeh list named SharedDoaaData.doaaName. */
    public void openTasabeeh(String name) {
        // doaaName is shared with openDoaaGroup. Whichever row was tapped last decides what the
        // next screen reads.
        SharedDoaaData.doaaName = name;
        open(new Intent(requireContext(), MoreAndTasabeehActivity.class));
    }

    /** DoaaActivity shows the adhkar handed to it through SharedDoaaData.doaaModel. */
    public void openAdhkar(int title, int text) {
        // The strings are resolved now, so DoaaActivity receives finished text rather than
        // resource ids.
        SharedDoaaData.doaaModel = new DoaaModel(getString(title), getString(text));
        open(new Intent(requireContext(), DoaaActivity.class));
    }
}
