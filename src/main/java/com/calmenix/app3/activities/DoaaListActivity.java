/*
 * Lists the doaas of one group and opens the chosen one in DoaaDetailsActivity. The group's name
 * and list are read from the static SharedDoaaData holder. A click writes the chosen doaa and its
 * position back to that holder before starting the details screen, which reads them there. For
 * non-premium users it shows a banner and starts an interstitial load on create. It shows the
 * interstitial, when one is held, on resume and on each selection.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import adapters.CounterAdapter;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import data.SharedDoaaData;
import fonts.FontUtils;
import helpers.ActivityHelper;
import listeners.DoaaSelectListener;
import utils.AppUtils;

public class DoaaListActivity extends BaseActivity implements DoaaSelectListener{

    public TextView titleTV, subtitleTV;
    public RelativeLayout backLayout;

    public RecyclerView doaaListRV;
    public ArrayList<DoaaTitleAndSmalList> doaaArrayL; //arraylist of doaa objects

    public InterstitialAd mInterstitialAd;
    public AdView mBannerAdView;



    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the saved theme
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_doaa_list);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mBannerAdView = findViewById(R.id.ad_view_doa);
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            mBannerAdView.loadAd(adRequest);
        } else {
            mBannerAdView.setVisibility(View.GONE);
        }

        // A load is started here, and again from onResume and onDoaaSelected whenever no
        // interstitial is held; each passes this activity and 3 to AdLoadListener.
        if (!AppUtils.isPremium(this)) {
            String id = "ca-app-pub-0000000000000000/0000000000";
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, id, AdsUtils.createAdRequest(), new AdLoadListener(this, 3));
        }


        titleTV = findViewById(R.id.tv_title);
        subtitleTV = findViewById(R.id.tv_subjectDesc);
        backLayout = findViewById(R.id.back_layout);
        doaaListRV = findViewById(R.id.rv_doaa_titles);

        titleTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));
        subtitleTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic_bold));

        // A missing name finishes the screen, but onCreate goes on, so the list below is still
        // built if it is present.
        String doaaName = SharedDoaaData.doaaName;

        // Check if the string is null to prevent a crash
        if (doaaName == null) {
            Toast.makeText(this, "حدث خطأ في تحميل العنوان", Toast.LENGTH_SHORT).show();
            Log.e("DoaaListActivity", "DoaaModelSharedObj.doaaName is null.");
            finish(); // Finish activity if the title is missing
        } else {
            // Display the data from the String
            titleTV.setText(doaaName);
        }

        // Get data from the SharedDoaaData object
        doaaArrayL = SharedDoaaData.doaaList;

        // Check if the object is not null before using it to create the RecyclerView
        if (doaaArrayL != null) {
            // doaaArrayL is the same list object the holder keeps, so positions reported through
            // this listener index the list that DoaaDetailsActivity will step through.
            doaaListRV.setHasFixedSize(true);

            // One column list
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            doaaListRV.setLayoutManager(gridLayoutManager);

            // Pass 'this' activity as the listener
            CounterAdapter adapter = new CounterAdapter(this, doaaArrayL, this);
            doaaListRV.setAdapter(adapter);
        } else {
            // With no list the RecyclerView gets no adapter and shows nothing.
            Log.e("DoaaListActivity", "DoaaModelSharedObj.doaaArrayL is null. Cannot create RecyclerView.");
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Called for the clicked doaa and its position, since this activity is passed to
     * CounterAdapter as its listener. The holder is updated first so the details screen reads this
     * doaa; doaaList is left as it is, so next in the details screen walks this same list. Without
     * a network connection nothing opens and a toast says so, though the holder has already
     * changed.
     */
    @Override
    public final void onDoaaSelected(DoaaTitleAndSmalList selectedDoaa, int position) {
        SharedDoaaData.doaaTitleAndSmalList = selectedDoaa;
        SharedDoaaData.doaaIndex = position;

        if (ActivityHelper.isNetworkAvailable(this)) {
            // Show Ad properly
            if (!AppUtils.isPremium(this)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    // Fallback: If ad wasn't loaded in onCreate, try to load it now for next time
                    String adid = "ca-app-pub-0000000000000000/0000000000";
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adid, AdsUtils.createAdRequest(), new AdLoadListener(this, 3));
                }
            }

            Intent intent = new Intent(DoaaListActivity.this, DoaaDetailsActivity.class);
            startActivity(intent);
            // Replaces the default transition with the app's fade in and fade out animations.
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } else {
            String myError = getResources().getString(R.string.nointernetconnect);
            Toast.makeText(this, myError, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onResume also runs right after onCreate and on each return from the details screen, so for
     * non-premium users a held interstitial is shown each of those times; otherwise a new load
     * starts.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (!AppUtils.isPremium(this)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                // Try loading again if it's null
                String adid = "ca-app-pub-0000000000000000/0000000000";
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, adid, AdsUtils.createAdRequest(), new AdLoadListener(this, 3));
            }
        }
    }

}
