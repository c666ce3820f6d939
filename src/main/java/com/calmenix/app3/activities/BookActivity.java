/*
 * Shows the full book text from a string resource under a toolbar, and applies a saved font size
 * for premium users. It also sets up ads: a banner on load, and an interstitial request whose
 * result goes to AdLoadListener. On back, the interstitialAd field is shown if it has been set,
 * and then the normal back handling runs.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ads.AdInitListener;
import callbacks.AdLoadListener;
import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import navigation.ViewClickListener;

public class BookActivity extends BaseActivity {

    public TextView bodyText;
    public InterstitialAd interstitialAd;

    @Override
    public final void onBackPressed() {
        // interstitialAd stays null until something assigns it, and then the press only logs.
        // super.onBackPressed runs in both branches, so the screen closes whether or not the ad
        // shows.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("BookActivity", "The interstitial ad wasn't ready yet.");
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        Toolbar toolbar = findViewById(R.id.book_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ViewClickListener(this,5));

        bodyText = findViewById(R.id.body_text_view);

        // عرض نص الكتاب من مصادر النصوص
        bodyText.setText(R.string.book_full_description);

        // جلب حجم الخط من حافظة المفضلات للمستخدم المميز
        boolean isPremium = getSharedPreferences("app_settings", MODE_PRIVATE).getBoolean("is_premium_user", false);
        // Both reads use the app_settings file. The size defaults to 16sp when user_font_size is
        // unset, and non-premium users keep the layout's size.
        if(isPremium) {
            float savedFontSize = getSharedPreferences("app_settings", MODE_PRIVATE).getFloat("user_font_size", 16.0F);
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, savedFontSize);
        }

        // إعداد الإعلانات
        MobileAds.initialize(this, new AdInitListener(3));
        AdView adView = findViewById(R.id.adView_book);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest,
                new AdLoadListener(this,2));
    }
}
