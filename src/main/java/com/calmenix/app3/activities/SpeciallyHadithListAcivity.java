/*
 * Shows one hadith collection as a single-column list and lets premium users resize its text.
 * onCreate reads the chosen collection from the static HadithHolder.currentHadith. It matches that
 * title against nine string resources to pick a resource-name prefix, and gives the list that
 * ActionBarHelper.loadHadithList returns to a CounterAdapter that also receives this activity.
 * setupFontControls runs from onCreate and every onResume and shows the increase and decrease
 * controls only for premium users. setFontSize clamps the size, saves it under hadith_font_size in
 * FontPreferences and asks the adapter to refresh.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import ads.AdsUtils;
import fonts.FontUtils;
import helpers.ActionBarHelper;
import helpers.ActivityHelper;
import shared.HadithHolder;
import utils.AppUtils;

public class SpeciallyHadithListAcivity extends BaseActivity {

    public RecyclerView hadithRecyclerView;
    public RelativeLayout containerLayout;
    public TextView titleView;
    public CounterAdapter hadithAdapter;
    /**
     * Raw list handed to the adapter; it is replaced by whatever list the title match loads, or
     * stays empty when no title matches.
     */
    public ArrayList hadithItems;

    public AdView adView;
    public HadithModel currentHadith;

    public float fontSize;
    public SharedPreferences preferences;
    public ImageView increaseFontButton, decreaseFontButton;

    public LinearLayout fontControls;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);


        setContentView(R.layout.main_hadith_list);

        // Ads are initialized on every creation, even for premium users; only the banner request
        // is skipped for them, and GONE collapses the banner so it takes no layout space.
        MobileAds.initialize(this, new AdInitListener(24));
        adView = findViewById(R.id.adView);
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        titleView = findViewById(R.id.toolbar_title);
        containerLayout = findViewById(R.id.main_layout);
        hadithRecyclerView = findViewById(R.id.hadith_rv_list);
        fontControls = findViewById(R.id.font_controls_layout);
        increaseFontButton = findViewById(R.id.increase_font_size);
        decreaseFontButton = findViewById(R.id.decrease_font_size);

        // The story detail screen uses the same preferences file under its own key,
        // story_font_size, so the two screens keep separate sizes.
        preferences = getSharedPreferences("FontPreferences", MODE_PRIVATE);


        Typeface tf = FontUtils.loadTypeface(this, R.font.main_font);
        titleView.setTypeface(tf);

        // Read only once here, so whoever opens this screen must set HadithHolder.currentHadith
        // beforehand; a later change does not reach a screen that is already open.
        currentHadith = HadithHolder.currentHadith;

        if (currentHadith == null) {
            Toast.makeText(this, "حدث خطأ في تحميل البيانات", Toast.LENGTH_SHORT).show();
            Log.e("SpeciallyHadithList", "HadithModel from static instance is null. Finishing activity.");
            finish();
        } else {
            titleView.setText(currentHadith.getTitle());
        }

        // finish() only schedules the close while onCreate keeps running, so this return keeps the
        // list and adapter from being built when the hadith is missing.
        if (isFinishing()) return;


        hadithItems = new ArrayList();

        if (currentHadith != null) {
            String hadithTitle = currentHadith.getTitle();
            // If the title matches none of the nine resources, this empty list is what the adapter
            // shows.
            ArrayList resultList = new ArrayList();

            String titleA = getResources().getString(R.string.hadith_title_a);
            String titleB = getResources().getString(R.string.hadith_title_b);
            String titleC = getResources().getString(R.string.hadith_title_c);
            String titleD = getResources().getString(R.string.hadith_title_d);
            String titleE = getResources().getString(R.string.hadith_title_e);
            String titleF = getResources().getString(R.string.hadith_title_f);
            String titleG = getResources().getString(R.string.hadith_title_g);
            String titleH = getResources().getString(R.string.hadith_title_h);
            String titleI = getResources().getString(R.string.hadith_title_i);

            // Titles are compared as exact, case-sensitive strings against the resource text; for
            // example, a title equal to R.string.hadith_title_c selects the prefix hadith_c_ for
            // loadHadithList.
            if (hadithTitle.equals(titleA)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_a_");
            } else if (hadithTitle.equals(titleB)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_b_");
            } else if (hadithTitle.equals(titleC)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_c_");
            } else if (hadithTitle.equals(titleD)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_d_");
            } else if (hadithTitle.equals(titleE)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_e_");
            } else if (hadithTitle.equals(titleF)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_f_");
            } else if (hadithTitle.equals(titleG)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_g_");
            } else if (hadithTitle.equals(titleH)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_h_");
            } else if (hadithTitle.equals(titleI)) {
                resultList = new ArrayList();
                resultList = ActionBarHelper.loadHadithList(this, "hadith_i_");
            }
            hadithItems = resultList;
        }


        hadithRecyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        hadithRecyclerView.setLayoutManager(layoutManager);

        hadithAdapter = new CounterAdapter(this, hadithItems, this);
        hadithRecyclerView.setAdapter(hadithAdapter);

        // The whole container gets a HadithClickListener with code 2; setupFontControls gives the
        // font buttons codes 0 and 1.
        containerLayout.setOnClickListener(new HadithClickListener(this, 2));

        // Defaults to 18 when nothing is saved yet; the stored value is not clamped here, only in
        // setFontSize.
        fontSize = preferences.getFloat("hadith_font_size", 18);
        setupFontControls();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Run again so that premium status gained while the screen was away shows or hides the
        // font controls without recreating the activity.
        setupFontControls();
    }

    public final void setupFontControls() {
        if (AppUtils.isPremium(this)) {
            fontControls.setVisibility(View.VISIBLE);

            // setOnClickListener replaces any earlier listener, so repeated onResume calls do not
            // stack handlers.
            increaseFontButton.setOnClickListener(new HadithClickListener(this, 0));
            decreaseFontButton.setOnClickListener(new HadithClickListener(this, 1));
        } else {
            fontControls.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, the argument is the requested absolute size, not a step. It is clamped to
     * 14..32 with a toast at each bound: 34 becomes 32, 12 becomes 14, and 20 stays 20. The result
     * is saved with apply(), which writes asynchronously. The list is redrawn only through
     * hadithAdapter.refresh(), and this method restyles no view itself.
     */
    public final void setFontSize(float increment) {
        float maxFontSize = 32f;
        float minFontSize = 14f;
        if (increment > maxFontSize) {
            Toast.makeText(this, "وصلت إلى أكبر حجم للخط", Toast.LENGTH_SHORT).show();
            increment = maxFontSize;
        }

        if (increment < minFontSize) {
            Toast.makeText(this, "وصلت إلى أصغر حجم للخط", Toast.LENGTH_SHORT).show();
            increment = minFontSize;
        }
        this.fontSize = increment;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("hadith_font_size", this.fontSize);
        editor.apply();
        if (hadithAdapter != null) {
            hadithAdapter.refresh();
        }
    }
}
