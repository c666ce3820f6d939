package fragments;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.FavoriteActivity;
import com.calmenix.app3.activities.KhatmahSetupActivity;
import com.calmenix.app3.activities.SowarAlQuraanActivity;

/**
 * Tab 3 of the home screen.
 */
public class Tab3Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
        addScreen(R.string.surah_list_title, SowarAlQuraanActivity.class);
        addScreen(R.string.favorites_title, FavoriteActivity.class);
        addScreen(R.string.khatmah_title, KhatmahSetupActivity.class);
    }
}
