/*
 * Robolectric tests that drive MainActivity: the bottom bar swapping fragments, the display switch
 * recreating the activity with a dark background, the remove-ads row without billing, the one-time
 * seeding of counter preferences, and the flexible in-app update through FakeAppUpdateManager. The
 * helpers start and row are reused by the other test classes, which open their screens through the
 * same main activity and row lookup. Preferences written during one start are read back by a later
 * start in the same test, so that test can check that seeding does not repeat.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.MainActionListener;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.sharedPreferences.CounterPrefs;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import fragments.EntriesFragment;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static MainActivity start() {
        // setup() runs create, start and resume; idling the main looper afterwards lets posted
        // work such as fragment transactions finish before any assertion reads the views.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The row of a tab whose text starts with the given title. */
    static View row(Fragment tab, String title) {
        // The cast requires an EntriesFragment; any other tab fails with ClassCastException.
        LinearLayout entries = ((EntriesFragment) tab).entries;
        for (int i = 0; i < entries.getChildCount(); i++) {
            View v = entries.getChildAt(i);
            // Only direct children that are TextViews are matched, which also covers Button and
            // switch rows. The prefix match lets a row whose text carries an appended count, such
            // as a title followed by two spaces and 0, still be found by that text.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(title)) {
                return v;
            }
        }
        // Throwing instead of returning null lets callers use row alone as an assertion that the
        // row exists.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void tabOneFirstAndEachItemShowsItsOwnFragment() {
        MainActivity a = start();
        assertTrue(a.tab1Fragment.isVisible());
        assertFalse(a.tab2Fragment.isVisible());
        // items and tabs are parallel arrays. The order ends on tab 1, so tab 1 must reappear
        // after More has hidden it.
        int[] items = {R.id.nav_tab2, R.id.nav_tab3, R.id.nav_tab4, R.id.nav_more, R.id.nav_tab1};
        Fragment[] tabs = {a.tab2Fragment, a.tab3Fragment, a.tab4Fragment, a.moreFragment, a.tab1Fragment};
        Fragment last = a.tab1Fragment;
        for (int i = 0; i < items.length; i++) {
            a.bottomNav.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs[i].isVisible());
            // last holds the previously shown fragment, so each step proves the old tab is hidden
            // as well as the new one shown.
            assertFalse(last.isVisible());
            last = tabs[i];
        }
    }

    @Test
    public void displaySwitchSavesAndRecreatesWithTheSetting() {
        // The controller is kept because the switch recreates the activity, and the test relies on
        // c.get() then returning the new instance.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.bottomNav.setSelectedItemId(R.id.nav_more);
        TypedValue light = new TypedValue();
        // The background is read before switching so it can later be shown to differ from the dark
        // one.
        a.getTheme().resolveAttribute(android.R.attr.windowBackground, light, true);
        // The display switch is taken to be the first child of the More list.
        SwitchMaterial sw = (SwitchMaterial) ((EntriesFragment) a.moreFragment).entries.getChildAt(0);
        sw.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.getDisplaySetting(a));
        MainActivity recreated = c.get();
        assertNotSame(a, recreated);
        // the new activity starts on tab 1, and its bar says so
        assertEquals(R.id.nav_tab1, recreated.bottomNav.getSelectedItemId());
        assertTrue(recreated.tab1Fragment.isVisible());
        TypedValue dark = new TypedValue();
        recreated.getTheme().resolveAttribute(android.R.attr.windowBackground, dark, true);
        assertEquals(a.getColor(R.color.screen_background_dark), dark.data);
        assertNotEquals(light.data, dark.data);
        // one set of tabs only: the restored fragments are not laid over the new ones
        assertEquals(5, recreated.fragmentManager.getFragments().size());
    }

    @Test
    public void removeAdsWithoutPlayStoreStaysUnpaid() {
        MainActivity a = start();
        // Without a billing connection the click only shows the billing_not_ready toast, so the
        // premium flag stays false and the ad stays visible.
        row(a.moreFragment, a.getString(R.string.remove_ads)).performClick();
        assertEquals(a.getString(R.string.billing_not_ready), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isPremium(a));
        assertEquals(View.VISIBLE, a.adView.getVisibility());
    }

    @Test
    public void defaultsSeededOnceAndTilesCount() {
        MainActivity a = start();
        // keySet order matters: the seventh title is the add-more entry, which has no count, which
        // is why the count list holds six zeros.
        ArrayList<String> titles = new ArrayList<>(CounterPrefs.getTasbeehMap(a).keySet());
        assertEquals(7, titles.size());
        assertEquals("اضف المزيد", titles.get(6));
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0"), CounterPrefs.getCountList(a));
        // Tab 2 shows each counted phrase with its count; the next start does not seed again
        row(a.tab2Fragment, titles.get(0) + "  0");
        ArrayList<String> counts = CounterPrefs.getCountList(a);
        counts.set(0, "5");
        CounterPrefs.saveCountList(a, counts);
        // The second start reads the same preferences; seeding again would reset the saved 5 or
        // add titles beyond seven.
        MainActivity again = start();
        assertEquals("5", CounterPrefs.getCountList(a).get(0));
        assertEquals(7, CounterPrefs.getTasbeehMap(a).size());
        row(again.tab2Fragment, titles.get(0) + "  5");
    }

    @Test
    public void flexibleUpdateStartsAndDownloadedOneOffersRestart() {
        MainActivity a = start();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(a);
        // The fake must be installed before registerUpdateListener so that the listener attaches
        // to the fake.
        a.appUpdateManager = fake;
        a.registerUpdateListener();
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // The listener gets the fake's update info. With a flexible update available it starts the
        // flow, which the fake reports as its confirmation dialog.
        fake.getAppUpdateInfo().addOnSuccessListener(new MainActionListener(a, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isConfirmationDialogVisible());
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        // The completed download reaches the registered listener, which shows a snackbar with a
        // restart action. Clicking it completes the update, which the fake reports as the install
        // splash screen.
        fake.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        Button action = a.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("إعادة التشغيل", action.getText().toString());
        action.performClick();
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
