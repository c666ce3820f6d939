/*
 * Runs once the ads SDK has finished initializing, whatever the status reports, and only then asks
 * MainActivity's banner for an ad built by AdsUtils.
 */
package com.calmenix.app3.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ads.AdsUtils;

/**
 * Loads MainActivity's banner once the ads SDK is ready.
 */
public class AdsInitCallback implements OnInitializationCompleteListener {

    public final MainActivity activity;

    public AdsInitCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Skipped when MainActivity holds no banner view.
        if (activity.adView != null) {
            activity.adView.loadAd(AdsUtils.createAdRequest());
        }
    }
}
