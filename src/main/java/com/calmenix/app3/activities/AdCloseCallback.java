package com.calmenix.app3.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs the screen's next step once its interstitial is closed or could not show
 * (0 Advice, 1 Quiz).
 */
public class AdCloseCallback extends FullScreenContentCallback {

    public final Runnable next;
    public final int selector;

    public AdCloseCallback(Runnable next, int selector) {
        this.next = next;
        this.selector = selector;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        next.run();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        next.run();
    }
}
