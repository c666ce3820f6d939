/*
 * Displays nine hadith entries in a single-column list, with a banner ad unless the premium check
 * hides it. onCreate applies ActivityHelper settings before inflating the layout, starts the ads
 * SDK, builds hadithList from string resources and passes it, together with this activity, to a
 * CounterAdapter. A click listener bound to this activity is attached to itemLayout.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.HadithModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import adapters.CounterAdapter;
import ads.AdInitListener;
import helpers.ActivityHelper;
import ui.LayoutClickListener;
import utils.AppUtils;

public class HadithListActivity extends BaseActivity {

    public static final int MAX_CONSTANT_ZERO = 0;
    public RecyclerView recyclerView;
    public TextView titleText;
    public RelativeLayout itemLayout;
    public ArrayList<HadithModel> hadithList;
    public AdView adView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_hadith_list);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new AdInitListener(11));

        // The SDK was started above before the premium check, so it is initialized even when the
        // banner ends up hidden; the view is used without a null check, so the layout must contain
        // it.
        adView = findViewById(R.id.adView);

        // The ad-off state is read here through AppUtils.isPremium, and only in onCreate. With
        // no onResume, a change made while this screen is open shows only after it is recreated.
        if (!AppUtils.isPremium(this)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        titleText = findViewById(R.id.txtTitle);
        itemLayout = findViewById(R.id.itemLayout);
        recyclerView = findViewById(R.id.rv);

        titleText.setTypeface(ResourcesCompat.getFont(this, R.font.alyamamahbol));

        // 1. تهيئة القائمة
        ArrayList<HadithModel> linkedList = new ArrayList<>();
        // The local and the field refer to the same list, so adds made through either name reach
        // the adapter.
        this.hadithList = linkedList;

        // 2. جلب النصوص واضافتها للقائمة
        linkedList.add(new HadithModel(getResources().getString(R.string.hadit_1), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_2), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_3), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_4), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_5), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_6), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_7), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_8), getResources().getString(R.string.hadit_1_sub)));
        this.hadithList.add(new HadithModel(getResources().getString(R.string.hadit_9), getResources().getString(R.string.hadit_1_sub)));

        // Fixed size lets RecyclerView skip relayout of itself when item contents change.
        recyclerView.setHasFixedSize(true);

        // 3. تعيين الشكل إلى شبكة (GridLayout) واحدة فقط
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // The activity is passed twice, as context and as the third argument, and the adapter
        // receives hadithList itself rather than a copy.
        CounterAdapter counterAdapter = new CounterAdapter(this, this.hadithList, this);
        recyclerView.setAdapter(counterAdapter);

        itemLayout.setOnClickListener(new LayoutClickListener(this, 6));
    }
}
