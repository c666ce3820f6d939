/*
 * Handles both halves of buying the lifetime calendar. The product-details reply launches Play's
 * purchase screen, and the purchase update passes to unlockCalendar, which acknowledges the
 * purchase and records it in preferences. The static check takes its own Context and client, so it
 * can be run on any purchase list, not just this screen's.
 */
package com.calmenix.app3.activities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.calmenix.app3.R;

import java.util.Collections;
import java.util.List;

/**
 * AddPersonalEvent's purchase of the lifetime calendar: opens Play's purchase screen for the
 * product details it gets, and unlocks the calendar when Play reports the product bought.
 */
public class PurchaseListener implements PurchasesUpdatedListener, ProductDetailsResponseListener {

    public static final String CALENDAR_PRODUCT = "personal_calendar_lifetime";

    public final AddPersonalEventActivity owner;

    public PurchaseListener(AddPersonalEventActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        // A failed query or an empty list ends here with a toast; otherwise only the first product
        // details are used.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
            Log.w("PurchaseListener", "Product not available: " + result.getDebugMessage());
            owner.runOnUiThread(() -> Toast.makeText(owner, R.string.billing_not_ready, Toast.LENGTH_SHORT).show());
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams
                        .newBuilder().setProductDetails(details.get(0)).build()))
                .build();
        // Both the toast and the launch are posted to the UI thread, whichever thread delivers the
        // response.
        owner.runOnUiThread(() -> owner.billingClient.launchBillingFlow(owner, params));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase shows nothing here.
        if (unlockCalendar(owner, owner.billingClient, result, purchases)) {
            Toast.makeText(owner, R.string.calendar_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acknowledges a bought calendar and sets PersonalEventsPrefs/is_calendar_purchased; true if
     * the purchases hold one.
     */
    public static boolean unlockCalendar(Context context, BillingClient client, BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            // Only a completed purchase of the calendar counts. A pending purchase or another
            // product is passed over, and the first match ends the loop with true.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(CALENDAR_PRODUCT)) {
                // The acknowledgement is sent without waiting for its result. The preference is
                // written whether or not the purchase was already acknowledged, so an earlier
                // purchase still unlocks the calendar.
                if (!purchase.isAcknowledged()) {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> { });
                }
                context.getSharedPreferences("PersonalEventsPrefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("is_calendar_purchased", true).apply();
                return true;
            }
        }
        return false;
    }
}
