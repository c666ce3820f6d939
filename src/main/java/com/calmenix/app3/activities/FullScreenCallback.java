package com.calmenix.app3.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs the screen's next step once its interstitial is closed or could not show; the ad is used
 * up either way. 2 = TasbeehSettings.
 */
public class FullScreenCallback extends FullScreenContentCallback {

    public final Object owner;
    public final Runnable next;
    public final int selector;

    public FullScreenCallback(Object owner, Runnable next, int selector) {
        this.owner = owner;
        this.next = next;
        this.selector = selector;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        done();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        done();
    }

    void done() {
        switch (selector) {
            case 2:
                ((TasbeehSettingsActivity) owner).interstitialAd = null;
                break;
        }
        next.run();
    }
}
