package fragments;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.IslamicEventsActivity;

/**
 * Tab 4 of the home screen.
 */
public class Tab4Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
        addScreen(R.string.islamic_events_title, IslamicEventsActivity.class);
    }
}
