package callbacks;

import androidx.annotation.NonNull;

import com.calmenix.app3.activities.TasbeehSettingsActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial load result of a screen; the int picks the screen whose field holds the ad:
 * 10 TasbeehSettings.
 */
public class AdLoadListener extends InterstitialAdLoadCallback {

    public final Object owner;
    public final int selector;

    public AdLoadListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        store(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        store(null);
    }

    void store(InterstitialAd ad) {
        switch (selector) {
            case 10:
                ((TasbeehSettingsActivity) owner).interstitialAd = ad;
                break;
        }
    }
}
