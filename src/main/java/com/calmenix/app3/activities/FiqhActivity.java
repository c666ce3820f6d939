/*
 * Shows a fixed set of question-and-answer pairs in a vertical RecyclerView, with a banner ad
 * unless the premium check hides it. onCreate sets up the toolbar, loads the banner, fills the
 * fiqhItems list from string resources and then hands that same list to a FiqhAdapter. onResume
 * runs the banner step again, so the ad state is checked again each time the screen returns to the
 * front.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calmenix.app3.R;
import com.calmenix.app3.model.FiqhModel;

import adapters.FiqhAdapter;
import ads.AdInitListener;
import utils.AppUtils;

public class FiqhActivity extends BaseActivity {

    public static final int MAX_CONSTANT_ZERO = 0;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public com.google.android.gms.ads.AdView adView;
    public final java.util.ArrayList<com.calmenix.app3.model.FiqhModel> fiqhItems = new java.util.ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // items is the fiqhItems field under another name, not a copy, so every add below fills
        // the field and the adapter later holds that same list.
        java.util.ArrayList<com.calmenix.app3.model.FiqhModel> items = fiqhItems;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiqh);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("فقه العبادات (مبسط)");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        loadBannerAd();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 3. Data Loading
        try {
            // Emptying the list first keeps it from holding a second set of entries if this
            // filling runs again on the same instance.
            items.clear();
            // --- الطهارة ---
            items.add(new com.calmenix.app3.model.FiqhModel("ما هي الطهارة وأنواعها؟", getString(R.string.fiqh_answer_1)));
            items.add(new FiqhModel("ما هي شروط صحة الوضوء؟", getString(R.string.fiqh_answer_2)));
            // Questions and string keys are paired by hand, and the key numbers do not follow list
            // order (answer 4 comes before 3 here, and 8 before 7 in the prayer group), so any
            // reordering or renumbering must keep each question with its own answer.
            items.add(new FiqhModel("ما هي أركان (فرائض) الوضوء؟", getString(R.string.fiqh_answer_4)));
            items.add(new FiqhModel("ما هي نواقض (مبطلات) الوضوء؟", getString(R.string.fiqh_answer_3)));

            // --- الصلاة ---
            items.add(new FiqhModel("ما هي الصلاة ومكانتها في الإسلام؟", getString(R.string.fiqh_answer_5)));
            items.add(new FiqhModel("ما هي شروط صحة الصلاة؟", getString(R.string.fiqh_answer_6)));
            items.add(new FiqhModel("ما هي أركان الصلاة؟", getString(R.string.fiqh_answer_8)));
            items.add(new FiqhModel("ما هي مبطلات الصلاة؟", getString(R.string.fiqh_answer_7)));

            // --- الصوم ---
            items.add(new FiqhModel("ما هو الصيام؟", getString(R.string.fiqh_answer_fasting_1)));
            items.add(new FiqhModel("على من يجب الصيام؟", getString(R.string.fiqh_answer_fasting_2)));
            items.add(new FiqhModel("ما هي مفسدات (مبطلات) الصوم؟", getString(R.string.fiqh_answer_fasting_3)));
            items.add(new FiqhModel("ما هي الأمور المباحة للصائم؟", getString(R.string.fiqh_answer_fasting_4)));

            // --- الزكاة ---
            items.add(new FiqhModel("ما هي الزكاة وما أهميتها؟", getString(R.string.fiqh_answer_zakah_1)));
            items.add(new FiqhModel("ما هي شروط وجوب الزكاة؟", getString(R.string.fiqh_answer_zakah_2)));
            items.add(new FiqhModel("ما هي الأموال التي تجب فيها الزكاة؟", getString(R.string.fiqh_answer_zakah_3)));
            items.add(new FiqhModel("لمن تُعطى الزكاة؟ (مصارف الزكاة)", getString(R.string.fiqh_answer_zakah_4)));

        } catch (Exception e) {
            android.widget.Toast.makeText(this,
                    "خطأ في تحميل المحتوى، تأكد من ملف strings.xml",
                    android.widget.Toast.LENGTH_LONG).show();
            android.util.Log.e("FiqhActivity", "Error preparing Fiqh data", e);
        }

        // Adapter Setup
        FiqhAdapter adapter = new FiqhAdapter();
        // The adapter receives the list by field assignment, so it shares the fiqhItems object; no
        // notify call is made, because the list is complete before setAdapter.
        adapter.items = items;
        recyclerView.setAdapter(adapter);
    }

    // --- Banner Ad Loading Logic ---
    public final void loadBannerAd() {
        // The view is looked up on every call because this method runs from both onCreate and
        // onResume; a layout without the view simply gets no banner.
        adView = findViewById(R.id.adView);
        if (adView == null) return;

        // Premium users get the banner removed from layout, and the SDK init and ad request are
        // skipped entirely.
        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
            return;
        }

        adView.setVisibility(View.VISIBLE);
        // A fresh initialize call and AdRequest are made on each call, so every resume requests a
        // new banner.
        com.google.android.gms.ads.MobileAds.initialize(this, new AdInitListener(8));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // --- Lifecycle Ad Cycle ---
    @Override
    public final void onResume() {
        super.onResume();
        // Since onCreate already called loadBannerAd and onResume follows it on first start, the
        // banner is requested twice when the screen opens.
        loadBannerAd();
    }

    // --- Options Menu Methods ---

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home because onCreate enabled it, and
        // here it acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
