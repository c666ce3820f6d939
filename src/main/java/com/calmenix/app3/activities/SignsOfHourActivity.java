/*
 * Shows a fixed description under a collapsing toolbar, with a banner ad. It also requests an
 * interstitial ad that onBackPressed shows, when the field holds one, before the usual back
 * navigation runs.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import listeners.ClickListener;

public class SignsOfHourActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView descriptionView;

    public AdView bannerAd;
    /**
     * Not assigned in this class; while it is null, a back press only logs and navigates.
     */
    public InterstitialAd interstitialAd;

    public static final int DEFAULT_MODE = 0;
    private static final String CLASS_LABEL = "SignsOfHourActivity";

    @Override
    public final void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d(CLASS_LABEL, "The interstitial ad wasn't ready yet.");
        }

        // Reached in both branches, so back always leaves the screen.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs_of_hour);

        // TOOLBAR INITIALIZATION
        toolbar = findViewById(R.id.collapsing_toolbar);
        descriptionView = findViewById(R.id.signs_description);
        setSupportActionBar(toolbar);
        // Guards against a null action bar before enabling the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ClickListener(this, 14));

        descriptionView.setText(R.string.signs_of_hour_description);

        MobileAds.initialize(this, new AdInitListener(22));
        bannerAd = findViewById(R.id.banner_ad_signs);
        AdRequest adRequest = AdsUtils.createAdRequest();
        bannerAd.loadAd(adRequest);

        // Uses a plain request rather than AdsUtils.createAdRequest(). The load result reaches
        // AdLoadListener asynchronously.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", interstitialAdRequest, new AdLoadListener(this, 8));
    }
}
