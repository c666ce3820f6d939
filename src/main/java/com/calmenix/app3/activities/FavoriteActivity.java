/*
 * Shows the user's saved surahs in a horizontal list and saved doaas in a vertical one, both read
 * through SavedDataSP, with an empty message when neither has entries. Choosing a surah stores its
 * name in AppData and opens QoranActivity; choosing a doaa fills SharedDoaaData and opens
 * DoaaDetailsActivity. Both screens are started for a result, and any return rebuilds both lists
 * and the empty state, so removals made on those screens show up.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.calmenix.app3.model.SavedObj;
import com.calmenix.app3.sharedPreferences.SavedDataSP;

import java.util.ArrayList;

import adapters.CounterAdapter;
import adapters.SurahAdapter;
import data.AppData;
import data.SharedDoaaData;
import fonts.FontUtils;
import helpers.ActivityHelper;
import listeners.DoaaSelectListener;
import listeners.ItemClickListener;

public class FavoriteActivity extends BaseActivity implements ItemClickListener, DoaaSelectListener {
    public TextView titleTV, emptyTV, emptyDoaaTV, emptySurahTV;
    public RelativeLayout backLayout, emptyLayout;
    public NestedScrollView contentLayout;

    public RecyclerView surahRV, doaaRV;
    public ArrayList surahArrayL;
    public ArrayList<DoaaTitleAndSmalList> doaaArrayL;
    /**
     * Request code for both screens opened from here; onActivityResult does not check it.
     */
    public final int REQUEST_CODE = 123;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the saved theme
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_favorite);

        // Initialize Views
        titleTV = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.back_layout);
        emptyDoaaTV = findViewById(R.id.tv_empty_doaa);
        emptySurahTV= findViewById(R.id.tv_empty_surah);

        emptyTV = findViewById(R.id.tv_empty);
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.mainScrollView);
        surahRV = findViewById(R.id.rv_doaa_titles);
        doaaRV = findViewById(R.id.rv_surah);

        // Set Fonts
        emptyDoaaTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic_medium));
        emptySurahTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic_medium));

        emptyTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic_medium));
        titleTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));

        // Each of the three calls reads storage afresh, so their order does not matter.
        updateEmptyState();
        loadSurahFavorites();
        loadDoaaFavorites();

        backLayout.setOnClickListener(v -> finish());
    }

    /**
     * The empty message shows only while neither a surah nor a doaa is saved.
     */
    public final void updateEmptyState() {

        ArrayList<SavedObj> savedSurah = SavedDataSP.getSavedSurahs(this);

        // A null surah list counts as empty, and the doaa list is checked only for size.
        if ((savedSurah == null || savedSurah.isEmpty()) && SavedDataSP.getSavedDoaas(this).isEmpty()) {
            // No favorites, show empty message, hide content
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            emptyDoaaTV.setVisibility(View.VISIBLE);
        } else {
            // Has favorites, hide empty message, show content
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyDoaaTV.setVisibility(View.GONE);
        }
    }
    public final void loadDoaaFavorites() {
        // Favourites are read as full doaa objects, so the details screen gets the same type that
        // a group list gives it.
        doaaArrayL = SavedDataSP.getFavoriteDoaas(this);

        doaaRV.setHasFixedSize(true);
        doaaRV.setLayoutManager(new GridLayoutManager(this, 1));


        // A new adapter is made on each load, so the list reflects storage as of this call.
        CounterAdapter doaaAdapter = new CounterAdapter(this, doaaArrayL, this);
        doaaRV.setAdapter(doaaAdapter);
    }

    public final void loadSurahFavorites() {
        surahArrayL = SavedDataSP.getSavedSurahs(this);

        surahRV.setHasFixedSize(true);
        // A horizontal row, unlike the one-column doaa grid.
        surahRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        SurahAdapter surahAdapter = new SurahAdapter(this, surahArrayL, this);
        surahRV.setAdapter(surahAdapter);
    }

    @Override
    public final void onSurahSelected(String surahName) {
        // QoranActivity gets the surah through the static AppData field rather than an intent
        // extra.
        AppData.currentSuraName = surahName;

        Intent intent = new Intent(FavoriteActivity.this, QoranActivity.class);
        startActivityForResult(intent, REQUEST_CODE);

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public final void onDoaaSelected(DoaaTitleAndSmalList selectedDoaa, int position) {
        // The details screen's "next" walks the favourites from the chosen one.
        SharedDoaaData.doaaTitleAndSmalList = selectedDoaa;
        SharedDoaaData.doaaList = doaaArrayL;
        // The position comes from the favourites adapter, so it indexes doaaArrayL; next wraps
        // from the last favourite back to the first.
        SharedDoaaData.doaaIndex = position;

        Intent intent = new Intent(FavoriteActivity.this, DoaaDetailsActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Refreshes the favorites when returning from an opened surah or doaa.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, so a plain back press also refreshes.
        super.onActivityResult(requestCode, resultCode, data);
        updateEmptyState();

        loadSurahFavorites();
        loadDoaaFavorites();
    }
}
