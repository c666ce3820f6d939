/*
 * Shows one doaa taken from the static SharedDoaaData.doaaModel holder, which must be filled
 * before this screen starts. After applying settings and the layout, it loads a banner ad for
 * non-premium users and sets the Arabic font on the three text views. It then fills those views
 * from the model or, if the holder is empty, shows an error toast and finishes. The back area only
 * finishes the screen.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ads.AdsUtils;
import data.SharedDoaaData;
import fonts.FontUtils;
import helpers.ActivityHelper;
import utils.AppUtils;

/***
 * *****from this activity Ads will be showen
 *
 */
public class DoaaActivity extends BaseActivity {
    public TextView titleTV;
    public RelativeLayout backLayout;
    public  TextView holderT,desT ;
    public ImageView imgDoaa;


    public AdView mBannerAdView;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_doaa_activity);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mBannerAdView = findViewById(R.id.ad_view_doa);
        // Premium users get no ad request, and the banner view is set to GONE so it takes no
        // space.
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            mBannerAdView.loadAd(adRequest);
        } else {
            mBannerAdView.setVisibility(View.GONE);
        }

        titleTV = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.back_layout);
        holderT = findViewById(R.id.tv_top_doa);
        desT = findViewById(R.id.tv_bottom_doa);
        imgDoaa = findViewById(R.id.img_doaa);



        titleTV.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));
        holderT.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));
        desT.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));

        // The model is read from a static holder, not from the intent, so it holds whatever the
        // opening screen last stored there.
        DoaaModel doaaModel = SharedDoaaData.doaaModel;

        // Check if the object is null to prevent a crash
        if (doaaModel == null) {
            Toast.makeText(this, "حدث خطأ في تحميل البيانات", Toast.LENGTH_SHORT).show();
            Log.e("DoaaActivity", "DoaaModel from static instance is null. Finishing activity.");
            finish(); // Finish activity if data is missing
        } else {
            // Display the data from the object
            if (doaaModel.getTitleStr().equals(getResources().getString(R.string.doaaVard))) {
                // The image is shown only when the title equals the doaaVard string resource
                // exactly; any other title hides it.
                imgDoaa.setVisibility(View.VISIBLE);
            } else {
                imgDoaa.setVisibility(View.GONE);
            }
            titleTV.setText(doaaModel.getTitleStr());
            // The title fills both the bar and the top text; the description goes to the bottom
            // text.
            holderT.setText(doaaModel.getTitleStr());
            desT.setText(doaaModel.getDesStr());
        }


        // finish() above does not end onCreate, so this listener is still set on a finishing
        // screen.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });





    }

}
