/*
 * Shows the quiz level picker with a toolbar, a back arrow and a banner ad. Each of three cards
 * opens a level through a QuizLevelsClickListener that is given its index. The ad is refreshed on
 * creation and again on every resume.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ads.AdInitListener;
import utils.AppUtils;

public class QuizLevelsActivity extends BaseActivity {

    public static final int defaultLevel = 0;
    public CardView levelCardOne, levelCardTwo, levelCardThree;
    public AdView adView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_quiz_levels);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the title and up arrow are set only when an
        // action bar exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("اختبر معلوماتك");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs before the cards are bound; refreshAd finds its own view, so this order has no
        // effect on it.
        refreshAd();

        levelCardOne = findViewById(R.id.level_card_one);
        levelCardTwo = findViewById(R.id.level_card_two);
        levelCardThree = findViewById(R.id.level_card_three);

        // Indices 0, 1 and 2 tell the shared listener class which card was tapped.
        levelCardOne.setOnClickListener(new QuizLevelsClickListener(this, 0));
        levelCardTwo.setOnClickListener(new QuizLevelsClickListener(this, 1));
        levelCardThree.setOnClickListener(new QuizLevelsClickListener(this, 2));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the system back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshAd();

    }

    /**
     * Looks the ad view up again on each call and returns if the layout has none. Premium users
     * get the ad hidden; everyone else gets it shown, the ads SDK initialised and a fresh request
     * loaded, on every create and resume.
     */
    public final void refreshAd() {
        adView = findViewById(R.id.adView);
        if (adView == null) return;

        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            MobileAds.initialize(this, new AdInitListener(18));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
