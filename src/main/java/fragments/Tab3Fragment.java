package fragments;

import android.content.Intent;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.FavoriteActivity;
import com.calmenix.app3.activities.KhatmahSetupActivity;
import com.calmenix.app3.activities.SowarAlQuraanActivity;
import com.calmenix.app3.activities.VideoActivity;

import data.AppData;

/**
 * Tab 3 of the home screen.
 */
public class Tab3Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
        addScreen(R.string.surah_list_title, SowarAlQuraanActivity.class);
        addScreen(R.string.favorites_title, FavoriteActivity.class);
        addScreen(R.string.khatmah_title, KhatmahSetupActivity.class);
        // one surah-video row per surah the video screen has clips for; it sets that surah first
        for (String surah : getResources().getStringArray(R.array.video_surahs)) {
            addEntry(getString(R.string.surah_video_title, surah), v -> {
                AppData.currentSuraName = surah;
                open(new Intent(requireContext(), VideoActivity.class));
            });
        }
    }
}
