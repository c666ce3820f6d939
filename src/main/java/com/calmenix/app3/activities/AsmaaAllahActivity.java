/*
 * Shows a two-column grid of names read from string resources named name_1 to name_100, with a
 * banner ad for non-premium users. Each resource is found by a constructed name, so a missing
 * number is skipped instead of failing. The list goes to NameAdapter with this activity as its
 * selection listener. onNameSelected has an empty body, so a selection does nothing here.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NameAdapter;
import ads.AdInitListener;
import ads.AdsUtils;
import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import fonts.FontUtils;
import helpers.ActivityHelper;
import selection.OnNameSelectedListener;
import ui.LayoutClickListener;
import utils.AppUtils;

import java.util.ArrayList;

public class AsmaaAllahActivity extends BaseActivity implements OnNameSelectedListener {

    public RecyclerView namesRecycler;
    public ArrayList names;
    public TextView titleText, subtitleText;
    public RelativeLayout clickableLayout;

    public AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_asmaa_allah);
        
        // MobileAds is initialised and the banner loaded only when AppUtils.isPremium is false;
        // premium users skip ad setup entirely and adView stays null.
        if (!AppUtils.isPremium(this)) {
            MobileAds.initialize(this, new AdInitListener(2));

            adView = findViewById(R.id.adView);
            if (!AppUtils.isPremium(this)) {
                AdRequest adRequest = AdsUtils.createAdRequest();
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        
        titleText = findViewById(R.id.arabic_title);
        subtitleText = findViewById(R.id.text_introduction);
        clickableLayout = findViewById(R.id.floatingButton);
        namesRecycler = findViewById(R.id.Hisn_recycler_view);
        titleText.setTypeface(FontUtils.loadTypeface(this, R.font.dim));
        subtitleText.setTypeface(FontUtils.loadTypeface(this, R.font.ye_daraied));

        names = new ArrayList();
        for (int i = 1; i <= 100; i++) {
            String resourceName = "name_" + i;
            // getIdentifier returns 0 when no string named name_i exists, so gaps only shorten the
            // list; if only name_1 to name_99 exist, 99 entries are added.
            int resourceId = getResources().getIdentifier(resourceName, "string", getPackageName());
            if (resourceId != 0) {
                names.add(getString(resourceId));
            }
        }
        // Drops the first entry collected, so 99 names become 98; at least one name_i string must
        // exist, or remove(0) throws IndexOutOfBoundsException.
        names.remove(0);

        namesRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(this, 2);
        namesRecycler.setLayoutManager(gridLayoutManager);
        NameAdapter adapter = new NameAdapter(AsmaaAllahActivity.this, names, this, false);
        namesRecycler.setAdapter(adapter);
        
        clickableLayout.setOnClickListener(new LayoutClickListener(this,2));


    }

    @Override
    public final void onNameSelected(String nameText) {

    }
}
