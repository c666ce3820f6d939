/*
 * Builds the fourth home tab as twelve rows, one per screen, in the order of the calls below. Each
 * row is titled from its string resource.
 */
package fragments;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.AdviceActivity;
import com.calmenix.app3.activities.AsmaaAllahActivity;
import com.calmenix.app3.activities.BookActivity;
import com.calmenix.app3.activities.FiqhActivity;
import com.calmenix.app3.activities.HadithListActivity;
import com.calmenix.app3.activities.QuizLevelsActivity;
import com.calmenix.app3.activities.QuotesActivity;
import com.calmenix.app3.activities.ReligiousEventsActivity;
import com.calmenix.app3.activities.SignsOfHourActivity;
import com.calmenix.app3.activities.StoriesActivity;
import com.calmenix.app3.activities.SeeAllChildActivity;
import com.calmenix.app3.activities.IslamicEventsActivity;

/**
 * Tab 4 of the home screen.
 */
public class Tab4Fragment extends EntriesFragment {

    /**
     * This tab does not override open, so each tap goes through EntriesFragment's startActivity
     * with a bare Intent and no extras. No shared state is set before a screen opens, unlike the
     * rows of the first tab.
     */
    @Override
    public void addEntries() {
        addScreen(R.string.hadith_list_title, HadithListActivity.class);
        addScreen(R.string.fiqh_title, FiqhActivity.class);
        addScreen(R.string.stories_title, StoriesActivity.class);
        addScreen(R.string.quiz_title, QuizLevelsActivity.class);
        addScreen(R.string.asmaa_title, AsmaaAllahActivity.class);
        addScreen(R.string.signs_title, SignsOfHourActivity.class);
        addScreen(R.string.book_title, BookActivity.class);
        addScreen(R.string.quotes_title, QuotesActivity.class);
        addScreen(R.string.advice_title, AdviceActivity.class);
        // The children's doaa row opens the screen that lists every card. Choosing a card there is
        // what sets AppData.selectedChild.
        addScreen(R.string.children_doaa_title, SeeAllChildActivity.class);
        addScreen(R.string.islamic_events_title, IslamicEventsActivity.class);
        addScreen(R.string.religious_events_title, ReligiousEventsActivity.class);
    }
}
