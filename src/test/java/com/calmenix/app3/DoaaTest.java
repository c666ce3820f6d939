/*
 * Robolectric tests of the doaa flows reached from the home tabs: a group's list and details
 * screen, the interstitial on a tap, the details screen's next, favourite, share and search
 * actions, the tasabeeh list loaded off the main thread, the gift card image and the children
 * grid. Most tests start MainActivity through HomeTest and tap a row. They then build the started
 * activity from the recorded intent, because Robolectric records a started intent rather than
 * launching it.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmenix.app3.activities.ChildDoaaActivity;
import com.calmenix.app3.activities.DoaaDetailsActivity;
import com.calmenix.app3.activities.DoaaListActivity;
import com.calmenix.app3.activities.FavoriteActivity;
import com.calmenix.app3.activities.GiftAthkarActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.MoreAndTasabeehActivity;
import com.calmenix.app3.activities.SeeAllChildActivity;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import callbacks.AdLoadListener;
import datasources.DoaaProvider;
import listeners.ClickListener;

@RunWith(RobolectricTestRunner.class)
public class DoaaTest {

    /**
     * Set by openGroup and read by the tests that call it; each call overwrites it.
     */
    static Map.Entry<String, ArrayList<DoaaTitleAndSmalList>> group;

    /** Opens the first doaa group from its Tab1 entry. */
    static ActivityController<DoaaListActivity> openGroup() {
        MainActivity main = HomeTest.start();
        // Uses whichever group getGroups iterates first; the tests later index its second doaa and
        // its size minus two, so it needs at least two entries.
        group = DoaaProvider.getGroups(main).entrySet().iterator().next();
        HomeTest.row(main.tab1Fragment, group.getKey()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DoaaListActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives create, start and resume; idling the main looper then runs work the
        // activity posted during setup before it is returned.
        ActivityController<DoaaListActivity> c = Robolectric.buildActivity(DoaaListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Taps the group's doaa at this position and opens the details screen it starts. */
    static ActivityController<DoaaDetailsActivity> details(DoaaListActivity list, int position) {
        QuranTest.item(list.doaaListRV, position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DoaaDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DoaaDetailsActivity.class, intent).setup();
    }

    static String text(View row) {
        return ((TextView) row).getText().toString();
    }

    static Intent shared(Activity a) {
        // Share actions start a chooser, and the actual send intent sits inside the chooser's
        // EXTRA_INTENT.
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void groupEntryListsItsDoaasAndATapOpensItsTextsOnlyOnline() {
        DoaaListActivity list = openGroup().get();
        assertEquals(group.getKey(), list.titleTV.getText().toString());
        assertEquals(group.getValue().size(), list.doaaListRV.getAdapter().getItemCount());
        // Index 1 rather than 0 checks that the tapped position, not just the first item, reaches
        // the details screen.
        DoaaTitleAndSmalList second = group.getValue().get(1);
        assertEquals(second.getTitle(), text(QuranTest.item(list.doaaListRV, 1)));

        DoaaDetailsActivity d = details(list, 1).get();
        assertEquals(second.getTitle(), d.titleTv.getText().toString());
        assertEquals(second.getSmallList().get(0), text(QuranTest.item(d.smallRecycler, 0)));
        assertEquals(second.getSmallList().size(), d.smallRecycler.getAdapter().getItemCount());

        // With no active network the same tap shows the no-connection toast and starts nothing, so
        // opening details depends on connectivity.
        shadowOf(list.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        QuranTest.item(list.doaaListRV, 1).performClick();
        assertEquals(list.getString(R.string.nointernetconnect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void loadedInterstitialIsShownOnlyOnce() {
        ActivityController<DoaaListActivity> c = openGroup();
        DoaaListActivity list = c.get();
        int[] shows = {0};
        // The anonymous InterstitialAd counts show calls and reports itself shown through the
        // callback the screen set, as a loaded ad would.
        new AdLoadListener(list, 3).onAdLoaded(new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                shows[0]++;
                callback.onAdShowedFullScreenContent();
            }
        });
        QuranTest.item(list.doaaListRV, 0).performClick();
        // The pause and resume between the two taps checks that the ad is still not shown again
        // after the screen comes back.
        c.pause().resume();
        QuranTest.item(list.doaaListRV, 0).performClick();
        assertEquals(1, shows[0]);
    }

    @Test
    public void detailsNextWrapsBookmarkTogglesFavoritesAndShareSendsTheDoaa() {
        DoaaListActivity list = openGroup().get();
        ArrayList<DoaaTitleAndSmalList> doaas = group.getValue();
        // Starts at the second-to-last doaa so three next taps cross the list's end: for five
        // doaas, position 3 steps to 4, then 0, then 1.
        ActivityController<DoaaDetailsActivity> c = details(list, doaas.size() - 2);
        // next steps to the last one, wraps to the shown, then goes on to the second
        for (int index : new int[]{doaas.size() - 1, 0, 1}) {
            c.get().nextRL.performClick();
            // Idling after each tap delivers any update the details screen posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(doaas.get(index).getTitle(), c.get().titleTv.getText().toString());
        }
        DoaaDetailsActivity d = c.get();
        DoaaTitleAndSmalList shown = doaas.get(1);
        assertEquals(shown.getSmallList().get(0), text(QuranTest.item(d.smallRecycler, 0)));

        // The first tap saves the doaa; the same layout tapped again below removes it, which
        // empties Favorites.
        d.favoriteLayout.performClick();
        assertEquals(d.getString(R.string.saved_bookmark), ShadowToast.getTextOfLatestToast());
        // Favorites is built twice from this one intent, so the second build reads the favourites
        // after the removal.
        Intent favorites = QuranTest.fromTab3(R.string.favorites_title);
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class, favorites).setup().get();
        assertEquals(View.VISIBLE, f.contentLayout.getVisibility());
        assertEquals(shown.getTitle(), text(QuranTest.item(f.doaaRV, 0)));
        // opened from Favorites, next goes on through the favourites: the only one comes again
        QuranTest.item(f.doaaRV, 0).performClick();
        ActivityController<DoaaDetailsActivity> fromFavorites = Robolectric.buildActivity(DoaaDetailsActivity.class,
                shadowOf(f).getNextStartedActivity()).setup();
        fromFavorites.get().nextRL.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown.getTitle(), fromFavorites.get().titleTv.getText().toString());
        d.favoriteLayout.performClick();
        // With no favourites left, the list has no items and the empty layout is shown.
        f = Robolectric.buildActivity(FavoriteActivity.class, favorites).setup().get();
        assertEquals(0, f.doaaRV.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());

        d.shareLayout.performClick();
        // The expected share text puts the title and each small-list line on their own lines
        // between guillemets, then names the app as the source.
        assertEquals("«\n" + shown.getTitle() + "\n" + String.join("\n", shown.getSmallList())
                + "\n» المصدر: " + d.getString(R.string.app_name) + "\n", shared(d).getStringExtra(Intent.EXTRA_TEXT));

        d.srchLayout.performClick();
        Intent search = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // Only the URI's suffix is checked, so the test holds whatever the base of the search link
        // is.
        assertTrue(search.getData().toString().endsWith(shown.getTitle()));
    }

    @Test
    public void tasabeehEntryLoadsItsListInTheBackground() throws InterruptedException {
        MainActivity main = HomeTest.start();
        Map.Entry<String, ArrayList<String>> tasabeeh = DoaaProvider.getTasabeeh(main).entrySet().iterator().next();
        HomeTest.row(main.tab1Fragment, tasabeeh.getKey()).performClick();
        MoreAndTasabeehActivity m = PrayerTest.next(main, MoreAndTasabeehActivity.class);
        assertEquals(tasabeeh.getKey(), m.titleView.getText().toString());
        // The list loads on a background thread, so the test polls up to 200 times 20 ms (4 s),
        // idling the main looper each time to deliver the result, until the progress bar is no
        // longer VISIBLE.
        for (int i = 0; i < 200 && m.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, m.recyclerView.getVisibility());
        assertEquals(tasabeeh.getValue().size(), m.recyclerView.getAdapter().getItemCount());
        assertEquals(tasabeeh.getValue().get(1), text(QuranTest.item(m.recyclerView, 1)));
        // Tapping the header layout finishes the screen.
        m.clickableLayout.performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void giftCardSharesTheFilledTemplateAsPng() throws Exception {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.moreFragment, main.getString(R.string.gift_athkar_title)).performClick();
        GiftAthkarActivity g = PrayerTest.next(main, GiftAthkarActivity.class);
        g.nameInput.setText("سارة");
        // Spinner position 4 chooses the template whose filled text is asserted below; reordering
        // the spinner changes the expected text.
        g.typeSpinner.setSelection(4);
        g.submitButton.performClick();
        Intent send = shared(g);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The card is written as athkar_card.png and shared through the app's FileProvider under
        // its images path.
        assertEquals("content://com.calmenix.app3.fileprovider/images/athkar_card.png", card.toString());
        Bitmap png = BitmapFactory.decodeStream(g.getContentResolver().openInputStream(card));
        // The PNG must match the card drawn with the name placed in the template, and must differ
        // from the unfilled template, so the substitution really happened.
        assertTrue(png.sameAs(ClickListener.drawCard(g, "اللهم ارزق (سارة) من حيث لا يحتسب")));
        assertFalse(png.sameAs(ClickListener.drawCard(g, "اللهم ارزق (%s) من حيث لا يحتسب")));
    }

    @Test
    public void childrenGridOpensTheTappedCardsPageAndBackCloses() {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.tab4Fragment, main.getString(R.string.children_doaa_title)).performClick();
        SeeAllChildActivity s = PrayerTest.next(main, SeeAllChildActivity.class);
        // The grid holds four cards, and position 2 is expected to be the before-eating doaa.
        assertEquals(4, s.childrenList.getAdapter().getItemCount());
        View card = QuranTest.item(s.childrenList, 2);
        assertEquals("دعاء قبل الطعام", text(card.findViewById(R.id.child_title)));
        card.performClick();

        ChildDoaaActivity c = PrayerTest.next(s, ChildDoaaActivity.class);
        assertEquals("دعاء قبل الطعام", c.titleText.getText().toString());
        assertTrue(c.descriptionText.getText().toString().startsWith("بسم الله"));
        // The cast requires the root's background to be a plain ColorDrawable, and its colour must
        // equal this exact opaque ARGB value.
        assertEquals(0xFFD9F2D9, ((ColorDrawable) c.rootLayout.getBackground()).getColor());
        assertNotNull(c.illustration.getDrawable());
        // Both screens are checked to finish: the child page through its back button and the grid
        // through its header.
        c.backButton.performClick();
        assertTrue(c.isFinishing());
        s.headerLayout.performClick();
        assertTrue(s.isFinishing());
    }
}
