/*
 * Receives the result of an interstitial load and stores it in the owning screen's ad field, where
 * selector names which of ten screen types the owner is. A successful load stores the ad, and a
 * failed one stores null so the screen holds no earlier ad. The DoaaList screen also gets a
 * full-screen callback that clears its field once the ad is shown or fails to show.
 */
package callbacks;

import com.calmenix.app3.activities.AdviceActivity;
import com.calmenix.app3.activities.BookActivity;
import com.calmenix.app3.activities.DoaaListActivity;
import com.calmenix.app3.activities.GiftAthkarActivity;
import com.calmenix.app3.activities.QuizActivity;
import com.calmenix.app3.activities.QuotesActivity;
import com.calmenix.app3.activities.ReligiousEventsActivity;
import com.calmenix.app3.activities.SignsOfHourActivity;
import com.calmenix.app3.activities.StoriesActivity;
import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * An interstitial load of a screen: the loaded ad is kept in the owner's field, a failed load
 * leaves it empty. The int names the owner.
 */
public class AdLoadListener extends InterstitialAdLoadCallback {

    public final Object owner;
    public final int selector;

    public AdLoadListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        keep(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        keep(null);
    }

    /**
     * Selector values 1 to 10 each cast the owner to one screen type; any other value stores
     * nothing.
     */
    void keep(InterstitialAd ad) {
        switch (selector) {
            case 1:
                ((AdviceActivity) owner).interstitialAd = ad;
                break;
            case 2:
                ((BookActivity) owner).interstitialAd = ad;
                break;
            case 3:
                keepDoaaListAd((DoaaListActivity) owner, ad);
                break;
            case 4:
                ((GiftAthkarActivity) owner).interstitialAd = ad;
                break;
            case 5:
                ((QuizActivity) owner).interstitialAd = ad;
                break;
            case 6:
                ((QuotesActivity) owner).interstitialAd = ad;
                break;
            case 7:
                ((ReligiousEventsActivity) owner).interstitialAd = ad;
                break;
            case 8:
                ((SignsOfHourActivity) owner).interstitialAd = ad;
                break;
            case 9:
                ((StoriesActivity) owner).interstitialAd = ad;
                break;
            case 10:
                ((TasbeehSettingsActivity) owner).interstitialAd = ad;
                break;
        }
    }

    /** DoaaList shows its ad on every resume and tap: once shown, the one-shot ad is dropped. */
    static void keepDoaaListAd(DoaaListActivity list, InterstitialAd ad) {
        list.mInterstitialAd = ad;
        // A null ad from a failed load gets no callback.
        if (ad != null) {
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the field keeps the same one-shot ad from being shown again on a
                    // later resume or tap.
                    list.mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show also drops the ad.
                    list.mInterstitialAd = null;
                }
            });
        }
    }
}
