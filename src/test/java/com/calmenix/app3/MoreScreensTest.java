/*
 * Robolectric tests for three More screens: the donation goal and its unavailable product, the
 * umrah code entry with its cooldown, and the about page's version text. Each screen is opened
 * through PersonalEventsTest.open from its More row.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmenix.app3.activities.AboutActivity;
import com.calmenix.app3.activities.ContributionActivity;
import com.calmenix.app3.activities.WinOmraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Test
    public void donationsShowGoalAndSayProductNotAvailable() {
        ContributionActivity c = PersonalEventsTest.open(R.string.contribution_title, ContributionActivity.class);
        // The bar holds 21566 of 100000, and the same amount is shown with a dollar sign and a
        // thousands separator.
        assertEquals(21566, c.goalProgress.getProgress());
        assertEquals(100000, c.goalProgress.getMax());
        assertEquals("$21,566", c.raisedText.getText().toString());
        // With no billing product available, a donation button only shows the not-available toast.
        c.findViewById(R.id.btn_donate_50).performClick();
        assertEquals("المنتج غير متاح حاليًا، يرجى المحاولة لاحقًا", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void umrahCodeEntersOnceThenLocksUntilTheWaitEnds() {
        WinOmraActivity w = PersonalEventsTest.open(R.string.win_omra_title, WinOmraActivity.class);
        SharedPreferences prefs = w.getSharedPreferences("OmraContestPrefs", 0);
        w.codeInput.setText("OMRA-2025");
        // Submitting a code disables the button and shows the cooldown layout at once. One second
        // later the status text starts with the 30-day count.
        w.submitButton.performClick();
        assertFalse(w.submitButton.isEnabled());
        assertEquals(View.VISIBLE, w.cooldownLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(w.statusText.getText().toString().startsWith("30 يوم"));

        // the entry lies 31 days less 5 s back: the form is locked, then opens when the wait ends
        long entered = prefs.getLong("last_submission_time", 0);
        // Moving the stored time back by the full cooldown less 5000 ms leaves exactly 5 s of
        // wait: entered - cooldown + 5000 + cooldown = entered + 5000.
        prefs.edit().putLong("last_submission_time", entered - WinOmraActivity.submissionCooldownMillis + 5000).commit();
        // A new instance reads the shifted time at creation. It starts locked, and after 6 s, past
        // the remaining 5, the button is enabled and the cooldown layout is hidden.
        WinOmraActivity again = Robolectric.buildActivity(WinOmraActivity.class).setup().get();
        assertFalse(again.submitButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(again.submitButton.isEnabled());
        assertEquals(View.GONE, again.cooldownLayout.getVisibility());
    }

    @Test
    public void aboutShowsVersionName() {
        AboutActivity a = PersonalEventsTest.open(R.string.about_title, AboutActivity.class);
        assertEquals("الإصدار 1.0", ((TextView) a.findViewById(R.id.version_text)).getText().toString());
    }
}
