/*
 * Shows one doaa on a screen that loads its items in the background. It sets up a banner ad for
 * non-premium users, reads the name from SharedDoaaData, and uses that name as the title. A
 * TasabeehLoader runs on a single-thread executor and gets a Handler bound to the main looper,
 * which lets it post back to the UI thread. Before the load, the progress bar is shown and the
 * list is hidden.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdsUtils;
import ads.AdInitListener;
import data.SharedDoaaData;
import helpers.ActivityHelper;
import listeners.DataLoadListener;
import ui.LayoutClickListener;
import utils.AppUtils;

/**
 * Lists the content of one doaa. Its name arrives through the static SharedDoaaData.doaaName field
 * rather than the intent.
 */
public class MoreAndTasabeehActivity extends BaseActivity implements DataLoadListener {

    public TextView titleView;
    public RecyclerView recyclerView;
    public RelativeLayout clickableLayout;
    public ProgressBar progressBar;
    public ArrayList items = new ArrayList<>();

    public AdView adView;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_more);



        //init ads

        MobileAds.initialize(this, new AdInitListener(14));
        adView = findViewById(R.id.adView);

        //if is premium
        if (!AppUtils.isPremium(this)) {
            // Non-premium users get a banner request; premium users get the view set to GONE,
            // which also removes the space it takes in the layout.
            AdRequest adRequest = AdsUtils.createAdRequest();
            adView.loadAd(adRequest);
        }else {
            adView.setVisibility(View.GONE);
        }

        titleView = findViewById(R.id.title_text_view);
        clickableLayout = findViewById(R.id.clickableLayout);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);


        //font
        titleView.setTypeface(ResourcesCompat.getFont(this, R.font.uthmanicc));

        //receive doaa name through static object
        final String doaaName = SharedDoaaData.doaaName;
        // Static fields are lost when the process starts anew, so the name can be null here; the
        // user sees a short error and the activity finishes.
        if (doaaName == null) {
            Toast.makeText(MoreAndTasabeehActivity.this, "حدث خطأ في تحميل البيانات", Toast.LENGTH_SHORT).show();
            Log.e("MoreAndTasabeehActivity", "doaaName from static object is null. Finishing activity.");
            finish();
            // The return is needed because finish() does not stop the rest of onCreate from
            // running.
            return;
        }
        titleView.setText(doaaName);


        //view data

        if (isFinishing()) {
            // Keeps the load from starting for an activity that is already finishing.
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Each onCreate makes its own executor, which runs a single loader task.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        // Views may only be changed on the main thread, and this Handler lets the worker post its
        // results there.
        final Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new TasabeehLoader(this, 7,handler));
        // The thread ends once the load is done.
        executor.shutdown();
        clickableLayout.setOnClickListener(new LayoutClickListener(this,7));
    }


}
