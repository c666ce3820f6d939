/*
 * Lists prophet and companion stories and shows banner and interstitial ads to non-premium users.
 * onCreate builds StoryModel entries from hard-coded Arabic titles and string-resource bodies,
 * each tagged prophet or companion. It hands them to an EventsAdapter with this activity as its
 * StoryItemListener. loadBannerAd runs from onCreate and from every onResume and also triggers
 * loadInterstitialAd, so ad state follows AppUtils.isPremium each time the screen returns. The
 * toolbar's up arrow leads to onBackPressed.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.StoryModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import adapters.EventsAdapter;
import adapters.StoryItemListener;
import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import utils.AppUtils;

public class StoriesActivity extends BaseActivity implements StoryItemListener {

    public RecyclerView storiesList;
    /**
     * Final and filled in onCreate; the adapter receives this same list object by reference.
     */
    public final ArrayList stories = new ArrayList<>();

    public AdView adView;
    /**
     * Nothing in this class stores a loaded ad here; loadBannerAd only resets it to null for
     * premium users.
     */
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("قصص الأنبياء والصحابة");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loadBannerAd();

        storiesList = findViewById(R.id.rv_stories_list);
        storiesList.setLayoutManager(new LinearLayoutManager(this));

        stories.clear();

        // Twenty-five prophet entries are added in order, then one companion entry, giving 26
        // items. If any getString fails, the entries added before it stay in the list, a toast is
        // shown, and the adapter below is still attached with that partial list.
        try {

            stories.add(new StoryModel("قصة آدم عليه السلام", getString(R.string.story_adam), "prophet"));
            stories.add(new StoryModel("قصة إدريس عليه السلام", getString(R.string.story_idris), "prophet"));
            stories.add(new StoryModel("قصة نوح عليه السلام", getString(R.string.story_noah), "prophet"));
            stories.add(new StoryModel("قصة هود عليه السلام", getString(R.string.story_hud), "prophet"));
            stories.add(new StoryModel("قصة صالح عليه السلام", getString(R.string.story_salih), "prophet"));
            stories.add(new StoryModel("قصة إبراهيم عليه السلام", getString(R.string.story_ibrahim), "prophet"));
            stories.add(new StoryModel("قصة لوط عليه السلام", getString(R.string.story_lut), "prophet"));
            stories.add(new StoryModel("قصة إسماعيل عليه السلام", getString(R.string.story_ismail), "prophet"));
            stories.add(new StoryModel("قصة إسحاق عليه السلام", getString(R.string.story_ishaq), "prophet"));
            stories.add(new StoryModel("قصة يعقوب عليه السلام", getString(R.string.story_yaqub), "prophet"));
            stories.add(new StoryModel("قصة يوسف عليه السلام", getString(R.string.story_yusuf), "prophet"));
            stories.add(new StoryModel("قصة شعيب عليه السلام", getString(R.string.story_shuaib), "prophet"));
            stories.add(new StoryModel("قصة أيوب عليه السلام", getString(R.string.story_ayyub), "prophet"));
            stories.add(new StoryModel("قصة ذو الكفل عليه السلام", getString(R.string.story_dhulkifl), "prophet"));
            stories.add(new StoryModel("قصة موسى عليه السلام", getString(R.string.story_musa), "prophet"));
            stories.add(new StoryModel("قصة هارون عليه السلام", getString(R.string.story_haroon), "prophet"));
            stories.add(new StoryModel("قصة داود عليه السلام", getString(R.string.story_dawood), "prophet"));
            stories.add(new StoryModel("قصة سليمان عليه السلام", getString(R.string.story_suleiman), "prophet"));
            stories.add(new StoryModel("قصة إلياس عليه السلام", getString(R.string.story_ilyaas), "prophet"));
            stories.add(new StoryModel("قصة اليسع عليه السلام", getString(R.string.story_alyasaa), "prophet"));
            stories.add(new StoryModel("قصة يونس عليه السلام", getString(R.string.story_yunus), "prophet"));
            stories.add(new StoryModel("قصة زكريا عليه السلام", getString(R.string.story_zakariyya), "prophet"));
            stories.add(new StoryModel("قصة يحيى عليه السلام", getString(R.string.story_yahya), "prophet"));
            stories.add(new StoryModel("قصة عيسى عليه السلام", getString(R.string.story_isa), "prophet"));
            stories.add(new StoryModel("قصة محمد \ufdfa", getString(R.string.story_muhammad), "prophet"));

            stories.add(new StoryModel("قصة أبي بكر الصديق", getString(R.string.story_abu_bakr), "companion"));


        } catch (Exception e) {
            Toast.makeText(this, "خطأ في تحميل القصص، تأكد من ملف strings.xml", Toast.LENGTH_LONG).show();
            android.util.Log.e("StoriesActivity", "Error preparing stories", e);
        }


        // Items and listener are set as fields before setAdapter, so the first layout pass already
        // sees the full list.
        EventsAdapter listAdapter = new EventsAdapter(5);
        listAdapter.items = stories;
        listAdapter.listener = this;
        storiesList.setAdapter(listAdapter);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume as well as in onCreate, so the banner follows any change in
        // AppUtils.isPremium made while the screen was away.
        loadBannerAd();
    }


    public final void loadInterstitialAd() {
        // Loads only when no ad is held and the user is not premium, so calls from loadBannerAd on
        // each resume skip the request once interstitialAd is set. The result goes to an
        // AdLoadListener with code 9.
        if (interstitialAd == null && !AppUtils.isPremium(this)) {
            String adUnitId = "ca-app-pub-0000000000000000/0000000000";
            AdRequest adRequest = AdsUtils.createAdRequest();
            InterstitialAd.load(this, adUnitId, adRequest,
                    new AdLoadListener(this, 9));
        }
    }


    /**
     * Looks the banner up again on every call and returns early if the layout has none. Premium
     * users get the banner hidden and any held interstitial dropped. Other users get MobileAds
     * initialized, a fresh banner request built with plain AdRequest.Builder rather than AdsUtils,
     * and an interstitial load attempt.
     */
    public final void loadBannerAd() {
        adView = findViewById(R.id.adView);
        if (adView == null) return;

        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
            interstitialAd = null;
        } else {
            adView.setVisibility(View.VISIBLE);
            MobileAds.initialize(this, new AdInitListener(25));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            loadInterstitialAd();
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled on the toolbar reports android.R.id.home, so it acts like the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
