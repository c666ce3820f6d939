/*
 * Shows a donation screen with eight amount buttons, fixed progress toward a fundraising goal, and
 * in-app purchases through BillingManager. Each button gets a DonationClickListener holding this
 * activity and an index from 0 to 7. The billing connection is started with a callback bound to
 * the BillingManager. purchaseProduct starts a purchase only for product ids already present in
 * productDetailsMap; nothing in this class fills that map, so it must hold the ProductDetails
 * before any purchase can start.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.calmenix.app3.R;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;

import billing.BillingConnectionCallback;
import helpers.BillingManager;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class ContributionActivity extends BaseActivity {

    public ProgressBar goalProgress;
    public TextView raisedText;
    public BillingManager billingHelper;

    /**
     * A fixed figure shown as progress and as text; nothing in this class changes it after a
     * purchase.
     */
    public final int raisedAmount = 21566;
    /**
     * Keyed by product id string with ProductDetails values; it is a raw type, so purchaseProduct
     * casts on lookup.
     */
    public final HashMap productDetailsMap = new HashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution);

        // 1. إعداد شريط الأدوات
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // إظهار زر الرجوع
            getSupportActionBar().setTitle("ادعم التطبيق"); // عنوان مناسب
        }

        // 2. تهيئة الـ Views
        goalProgress = findViewById(R.id.goal_progress_bar);
        raisedText = findViewById(R.id.text_raised_amount);
        findViewById(R.id.btn_donate_5).setOnClickListener(new DonationClickListener(this, 0));
        findViewById(R.id.btn_donate_10).setOnClickListener(new DonationClickListener(this, 1));
        findViewById(R.id.btn_donate_15).setOnClickListener(new DonationClickListener(this, 2));
        findViewById(R.id.btn_donate_20).setOnClickListener(new DonationClickListener(this, 3));
        findViewById(R.id.btn_donate_25).setOnClickListener(new DonationClickListener(this, 4));
        findViewById(R.id.btn_donate_30).setOnClickListener(new DonationClickListener(this, 5));
        findViewById(R.id.btn_donate_40).setOnClickListener(new DonationClickListener(this, 6));
        findViewById(R.id.btn_donate_50).setOnClickListener(new DonationClickListener(this, 7));
        findViewById(R.id.btn_donate_other).setVisibility(View.GONE); // إخفاء زر "مبلغ آخر"

        // 3. عرض البيانات ثابتة
        int totalTarget = 100000;
        goalProgress.setMax(totalTarget);
        goalProgress.setProgress(raisedAmount);
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setMaximumFractionDigits(0);
        raisedText.setText(format.format(raisedAmount));
        ((TextView)findViewById(R.id.text_goal)).setText(format.format(totalTarget));

        // 4. تهيئة مدير الاشتراكات
        billingHelper = new BillingManager(this, this);
        // startConnection is asynchronous, so the screen is usable before billing answers.
        // purchaseProduct does not check readiness and depends only on what the map holds.
        billingHelper.billingClient.startConnection(new BillingConnectionCallback(billingHelper,14));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a one-product BillingFlowParams and launches it on the BillingManager's own client
     * and activity. An unknown id, or one not yet loaded, shows a toast and logs instead.
     */
    public final void purchaseProduct(String productId) {
        ProductDetails productDetails = (ProductDetails) productDetailsMap.get(productId);
        if (productDetails != null) {
            BillingManager manager = billingHelper;
            ImmutableList productList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
            manager.billingClient.launchBillingFlow(manager.activity, flowParams);
        } else {
            Toast.makeText(this, "المنتج غير متاح حاليًا، يرجى المحاولة لاحقًا", Toast.LENGTH_SHORT).show();
            Log.e("ContributionActivity", "ProductDetails not found for: " + productId);
        }
    }
}
