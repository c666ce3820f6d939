/*
 * Robolectric tests of the adhkar screen. They check that each Tab1 adhkar entry, and the prayer
 * screen's Fajr row, start a DoaaActivity with the expected title and text, and that the screen
 * shows an error toast and closes when no adhkar data was shared.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;

import com.calmenix.app3.activities.DoaaActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.PrayerTimesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import data.SharedDoaaData;

@RunWith(RobolectricTestRunner.class)
public class AdhkarTest {

    /**
     * The title resource must appear in both the toolbar title and the holder header, and the text
     * resource in the description view.
     */
    static void assertShows(DoaaActivity d, int title, int text) {
        assertEquals(d.getString(title), d.titleTV.getText().toString());
        assertEquals(d.getString(title), d.holderT.getText().toString());
        assertEquals(d.getString(text), d.desT.getText().toString());
    }

    @Test
    public void tabOneEntriesAndPrayerRowOpenTheirAdhkar() {
        MainActivity main = HomeTest.start();
        int[][] adhkar = {{R.string.morning_title, R.string.morning_azkar_header},
                {R.string.evening_title, R.string.evening_azkar_header},
                {R.string.sleeping_title, R.string.sleep_azkar_header}};
        for (int[] entry : adhkar) {
            HomeTest.row(main.tab1Fragment, main.getString(entry[0])).performClick();
            assertShows(PrayerTest.next(main, DoaaActivity.class), entry[0], entry[1]);
        }
        // The Fajr row is expected to open the morning adhkar, the same screen as the first Tab1
        // entry.
        PrayerTimesActivity prayer = PrayerTest.openPrayerTimes();
        prayer.fajrRow.performClick();
        assertShows(PrayerTest.next(prayer, DoaaActivity.class), R.string.morning_title, R.string.morning_azkar_header);
    }

    @Test
    public void noAdhkarShowsErrorAndCloses() {
        // Clearing the static shared model makes the screen open with nothing handed to it.
        SharedDoaaData.doaaModel = null;
        DoaaActivity d = Robolectric.buildActivity(DoaaActivity.class).setup().get();
        assertEquals("حدث خطأ في تحميل البيانات", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
    }
}
