/*
 * Robolectric tests cover the Quran features reached from tab three: the searchable surah list,
 * the verse reader with its neighbour navigation, font buttons and favourite toggle, the Favorites
 * screen and the Khatmah reading plan. The reader takes its surah from the static
 * AppData.currentSuraName, so tests set that field before building it. Verses load in the
 * background, and awaitVerses waits for them. Favourites and the plan persist in shared
 * preferences, which the tests check by rebuilding screens.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.activities.FavoriteActivity;
import com.calmenix.app3.activities.KhatmahDashboardActivity;
import com.calmenix.app3.activities.KhatmahSetupActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.QoranActivity;
import com.calmenix.app3.activities.SowarAlQuraanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import data.AppData;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    /** Taps the Quran tab's entry with this title and returns the intent it starts. */
    static Intent fromTab3(int title) {
        MainActivity a = HomeTest.start();
        HomeTest.row(a.tab3Fragment, a.getString(title)).performClick();
        // Returns the started intent rather than a screen, so each test builds its activity with
        // the extras tab three passed.
        return shadowOf(a).getNextStartedActivity();
    }

    static View item(RecyclerView list, int position) {
        // Idling first lets a pending adapter update land before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates no item views until it is measured and laid out. In this 1000 by
        // 2000 pixel box, a position that does not fit has no view holder, and the call below then
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the reader the way the surah list and Favorites do, and waits for its verses. */
    static QoranActivity reader(String surah) throws InterruptedException {
        // Set before building, because the reader takes its surah from this static field rather
        // than from an intent.
        AppData.currentSuraName = surah;
        QoranActivity q = Robolectric.buildActivity(QoranActivity.class).setup().get();
        awaitVerses(q);
        return q;
    }

    static void awaitVerses(QoranActivity q) throws InterruptedException {
        // The verse view begins with a loading text. This polls up to 200 times at 20 ms, about
        // four seconds: sleeping lets the background load post its result, and idling runs that
        // post. On timeout it returns quietly and the caller's asserts fail.
        for (int i = 0; i < 200 && q.verseText.getText().toString().startsWith("جاري"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void surahListSearchesAndOpensTheTappedSurah() {
        SowarAlQuraanActivity s = Robolectric.buildActivity(SowarAlQuraanActivity.class,
                fromTab3(R.string.surah_list_title)).setup().get();
        assertEquals(114, s.adapter.getItemCount());
        // Filtering applies at once: six surahs match this text, and the third match in list order
        // is al-Fath.
        s.searchField.setText("الف");
        assertEquals(6, s.adapter.getItemCount());
        View third = item(s.surahList, 2);
        assertEquals("الفتح", ((TextView) third).getText().toString());
        third.performClick();
        // The tap both starts the reader and records the tapped name in AppData, which is how the
        // reader learns the surah.
        assertEquals(QoranActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("الفتح", AppData.currentSuraName);
        // Clearing the query restores all 114 entries.
        s.searchField.setText("");
        assertEquals(114, s.adapter.getItemCount());
    }

    @Test
    public void readerShowsVersesAndMovesToNeighbours() throws Exception {
        QoranActivity q = reader("الإخلاص");
        assertEquals("الإخلاص", q.suraTitle.getText().toString());
        assertTrue(q.verseText.getText().toString().startsWith("قل هو الله أحد ﴿1﴾"));
        assertTrue(q.translationText.getText().toString().startsWith("1. Say: He is Allah"));
        // In the default test locale the font controls stay hidden; under the ar qualifier below
        // they are visible.
        assertEquals(View.GONE, q.controlsLayout.getVisibility());
        q.secondPanel.performClick(); // previous: al-Masad, whose text is not shipped
        awaitVerses(q);
        assertEquals("المسد", q.suraTitle.getText().toString());
        assertEquals("نص هذه السورة غير متوفر حالياً", q.verseText.getText().toString());
        // secondPanelRight moves forward one surah, so two taps from al-Masad pass al-Ikhlas and
        // reach al-Falaq.
        q.secondPanelRight.performClick();
        q.secondPanelRight.performClick(); // next twice: al-Falaq
        awaitVerses(q);
        assertEquals("الفلق", q.suraTitle.getText().toString());
        assertTrue(q.verseText.getText().toString().startsWith("قل أعوذ برب الفلق"));
    }

    /**
     * The ar qualifier runs this test in an Arabic, right-to-left configuration, in which the
     * reader shows its font controls.
     */
    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftFontButtonsChangeAndSaveTheSize() throws Exception {
        QoranActivity q = reader("الفاتحة");
        assertEquals(View.VISIBLE, q.controlsLayout.getVisibility());
        q.fontUpIcon.performClick();
        // One tap raises the stored size to 26. getTextSize is in pixels, so dividing by
        // scaledDensity gives the size back in sp.
        assertEquals(26f, q.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getFloat("quran_font_size", 0), 0);
        assertEquals(26f, q.verseText.getTextSize() / q.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // Two taps down from 26 give 22, so each step is 2 sp and the starting size was 24.
        q.fontDownIcon.performClick();
        q.fontDownIcon.performClick();
        assertEquals(22f, q.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getFloat("quran_font_size", 0), 0);
    }

    @Test
    public void markedSurahIsInFavoritesAndUnmarkingEmptiesThem() throws Exception {
        // The same Favorites intent is reused to rebuild the screen after each change, so each
        // build shows the current stored favourites.
        Intent open = fromTab3(R.string.favorites_title);
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
        assertEquals(View.GONE, f.contentLayout.getVisibility());

        // fourthPanel toggles the favourite mark of the open surah.
        reader("الناس").fourthPanel.performClick();
        f = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        assertEquals(View.GONE, f.emptyLayout.getVisibility());
        View chip = item(f.surahRV, 0);
        assertEquals("الناس", ((TextView) chip).getText().toString());
        // Cleared so that the assert below proves the chip tap, not the earlier reader, set the
        // surah name.
        AppData.currentSuraName = null;
        chip.performClick();
        assertEquals(QoranActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());

        QoranActivity q = reader(AppData.currentSuraName);
        assertEquals("الناس", q.suraTitle.getText().toString());
        assertTrue(q.isFavorite);
        q.fourthPanel.performClick();
        f = Robolectric.buildActivity(FavoriteActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
    }

    @Test
    public void khatmahPlanStartsAdvancesEndsAndCancels() {
        KhatmahSetupActivity s = Robolectric.buildActivity(KhatmahSetupActivity.class,
                fromTab3(R.string.khatmah_title)).setup().get();
        // A seven-day plan over 604 pages gives day 1 pages 1 to 86, and day 7 pages 517 to 604.
        s.optionGroup.check(R.id.option7);
        s.findViewById(R.id.startBtn).performClick();
        Intent dashboard = shadowOf(s).getNextStartedActivity();
        assertEquals(KhatmahDashboardActivity.class.getName(), dashboard.getComponent().getClassName());

        KhatmahDashboardActivity d = Robolectric.buildActivity(KhatmahDashboardActivity.class, dashboard).setup().get();
        assertEquals("أنت في اليوم 1 من 7", d.dayText.getText().toString());
        assertTrue(d.pagesText.getText().toString().startsWith("من الصفحة 1 إلى الصفحة 86\n"));
        // Six clicks mark days 1 to 6 done, which advances the plan to day 7.
        for (int day = 2; day <= 7; day++) {
            d.actionButton.performClick();
        }
        assertEquals("أنت في اليوم 7 من 7", d.dayText.getText().toString());
        assertTrue(d.pagesText.getText().toString().startsWith("من الصفحة 517 إلى الصفحة 604\n"));
        d.actionButton.performClick(); // the last day done ends the plan
        assertTrue(d.isFinishing());
        // The default of true makes the assert fail if the key is missing, so ending the plan must
        // store false explicitly.
        assertFalse(s.getSharedPreferences("KhatmahPrefs", Context.MODE_PRIVATE).getBoolean("khatmah_is_active", true));

        // Rebuilt from the same intent to exercise the cancel link.
        d = Robolectric.buildActivity(KhatmahDashboardActivity.class, dashboard).setup().get();
        d.cancelLink.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's positive click, which must reopen setup and remove the stored
        // duration.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KhatmahSetupActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertFalse(s.getSharedPreferences("KhatmahPrefs", Context.MODE_PRIVATE).contains("khatmah_duration"));
    }
}
