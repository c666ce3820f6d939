/*
 * Runs a tasbeeh counter screen with a horizontal strip of saved counters from CounterPrefs. One
 * counter is shown with its title and value, and three buttons are wired to listeners that receive
 * this activity. On the first run, when the saved map is null or empty, six default titles are
 * written before loading. reloadCounters rebuilds both the counters list and its CounterAdapter,
 * and onCountChanged calls it, so each change replaces the adapter instead of updating it in
 * place.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CounterAdapter;
import ads.AdInitListener;
import ads.AdsUtils;
import com.calmenix.app3.R;
import com.calmenix.app3.model.TasbeehCounter;
import com.calmenix.app3.sharedPreferences.CounterPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import counters.OnCounterSelectedListener;
import listeners.OnCounterUpdatedListener;
import fonts.FontUtils;
import helpers.ActivityHelper;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CounterActivity extends BaseActivity implements OnCounterUpdatedListener, OnCounterSelectedListener {

    public RecyclerView countersRecycler;
    public ArrayList counters;
    public TextView titleText, counterText, introText, arabicTitle;
    public RelativeLayout incrementLayout, resetLayout, decrementLayout;
    /**
     * Index into counters of the counter on screen; it starts at 0, so counters must be non-empty
     * when onCreate calls showCounter.
     */
    public int currentIndex=0;
    public CounterAdapter counterAdapter;

    public AdView adView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_counter);

        // MobileAds is initialised for every user, but the banner loads only for non-premium
        // users; for premium users the view is hidden with GONE so it takes no space.
        MobileAds.initialize(this, new AdInitListener(4));

        adView = findViewById(R.id.adView);

        if(!AppUtils.isPremium(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            adView.loadAd(adRequest);

        }else
        {
            adView.setVisibility(View.GONE);
        }
        
        
        arabicTitle = findViewById(R.id.arabic_title);
        incrementLayout = findViewById(R.id.floatingButton);
        countersRecycler = findViewById(R.id.counter_recycler_view);
        introText = findViewById(R.id.text_counter_intro);
        resetLayout = findViewById(R.id.resetButton);
        titleText = findViewById(R.id.counter_title);
        counterText = findViewById(R.id.counter_value);
        decrementLayout = findViewById(R.id.backButton);

        arabicTitle.setTypeface(FontUtils.loadTypeface(this, R.font.dim));
        introText.setTypeface(FontUtils.loadTypeface(this, R.font.dim));
        titleText.setTypeface(FontUtils.loadTypeface(this, R.font.ye_daraied));
        counterText.setTypeface(FontUtils.loadTypeface(this, R.font.dim));

        HashMap tasbeehMap = CounterPrefs.getTasbeehMap(this);
        // Seeding happens only when the map is null or empty, so counters that already exist are
        // not touched here.
        if (tasbeehMap == null || tasbeehMap.isEmpty()) {
            CounterPrefs.addCounter(this,
                    "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u064e\u0651\u0647\u064e");
            CounterPrefs.addCounter(this,
                    "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0651\u0647\u0650");
            CounterPrefs.addCounter(this, "\u0627\u0644\u0644\u0647 \u0627\u0643\u0628\u0631");
            CounterPrefs.addCounter(this,
                    "\u0633\u0628\u062d\u0627\u0646 \u0627\u0644\u0644\u0647\u0650 \u0648\u0628\u062d\u0645\u062f\u0650\u0647");
            CounterPrefs.addCounter(this,
                    "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 \u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645");
            CounterPrefs.addCounter(this,
                    "\u0627\u0644\u0644\u0647\u0645 \u0635\u0651\u0644\u0650 \u0648\u0633\u064e\u0644\u0651\u0645\u0652 \u0639\u064e\u0644\u06d3\u0650 \u0646\u064e\u0628\u0650\u064a\u0652\u0646\u064e\u0627\u0645\u064f\u062d\u064e\u0645\u062f \ufdfa");
        }

        reloadCounters();
        showCounter((TasbeehCounter) counters.get(currentIndex));

        // The two CounterClickListener instances differ only in the flag passed: 1 for
        // incrementLayout and 0 for decrementLayout.
        incrementLayout.setOnClickListener(new CounterClickListener(this,1));
        resetLayout.setOnClickListener(new ResetClickListener(this));
        decrementLayout.setOnClickListener(new CounterClickListener(this,0));

    }

    public final void reloadCounters() {
        // The new empty list is replaced at once by the result of ActivityHelper.loadCounters.
        // Each reload sets the fixed-size flag again and installs a new horizontal
        // LinearLayoutManager.
        counters = new ArrayList();
        counters = ActivityHelper.loadCounters(this);
        countersRecycler.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        countersRecycler.setLayoutManager(lm);
        counterAdapter = new CounterAdapter(this, counters, this);
        countersRecycler.setAdapter(counterAdapter);
    }

    /**
     * Only writes the two text views; it leaves currentIndex unchanged.
     */
    public final void showCounter(TasbeehCounter tasbeehCounter) {
        titleText.setText(tasbeehCounter.getTitle());
        counterText.setText(tasbeehCounter.getCounter());
    }

    /**
     * Rebuilds the list and adapter. The title and value on screen stay as they were until
     * showCounter is called again.
     */
    @Override
    public final void onCountChanged() {
        reloadCounters();
    }
}
