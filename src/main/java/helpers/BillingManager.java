/*
 * Wraps one BillingClient for a screen. launchPurchase looks up one in-app product and opens
 * Play's purchase sheet for it. Both new purchases and restorePurchases' query end in
 * onPurchasesUpdated. That method acknowledges and records the remove-ads product as the premium
 * flag, and it consumes donation products. The premium flag is only ever set here, never cleared.
 */
package helpers;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calmenix.app3.R;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

import utils.AppUtils;

/**
 * One Play Billing client for a screen: buys a product and, on a verified purchase of the
 * remove-ads product, sets the premium flag; a donation is consumed.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * MoreFragment passes this id on when its remove-ads row is tapped.
     */
    public static final String REMOVE_ADS = "remove_ads";
    /** Contribution's donation amounts, 5 to 50 US$, one consumable product each. */
    public static final List<String> DONATIONS = Arrays.asList("donation_5", "donation_10",
            "donation_15", "donation_20", "donation_25", "donation_30", "donation_40", "donation_50");

    public final BillingClient billingClient;
    /**
     * Used as the Context for the preferences that hold the premium flag.
     */
    public final Activity activity;
    public final Object listener;

    /**
     * The client reports purchases to this object. enablePendingPurchases is required by the
     * billing library before build.
     */
    public BillingManager(Activity activity, Object listener) {
        this.activity = activity;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    /** Looks the product up, then opens Play's purchase screen for it. */
    public void launchPurchase(Activity from, String productId) {
        // Until the client is connected, a purchase attempt only shows a toast. Nothing is queued
        // or retried.
        if (!billingClient.isReady()) {
            Toast.makeText(from, R.string.billing_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly one product is queried, of type INAPP, so subscriptions cannot be bought this
        // way.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // A failed lookup or an unknown id is only logged, so the user sees no message.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                Log.w("BillingManager", "Product not available: " + productId + " " + result.getDebugMessage());
                return;
            }
            // The first entry is taken because the query named a single product.
            ProductDetails productDetails = details.get(0);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails).build()))
                    .build();
            // The lookup callback may arrive off the main thread, so the billing flow is launched
            // on the UI thread of the activity that asked.
            from.runOnUiThread(() -> billingClient.launchBillingFlow(from, flowParams));
        });
    }

    /** Restores the premium flag from the purchases Play already holds for this user. */
    public void restorePurchases() {
        // Passing onPurchasesUpdated as the callback makes restored purchases go through the same
        // acknowledge, premium and consume steps as new ones.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), this::onPurchasesUpdated);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // On an error or a null list nothing is changed. A cancelled purchase leaves the flag as
        // it was.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        // A pending purchase is not in the PURCHASED state, so it is skipped until Play reports it
        // again as purchased.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(REMOVE_ADS)) {
                // The acknowledge result is ignored. An already acknowledged purchase, such as one
                // found by restorePurchases, is not sent again.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> { });
                }
                // The flag is written without waiting for the acknowledgment. For example, a
                // purchase of [donation_10] fails this branch and, with every product in
                // DONATIONS, is consumed instead.
                AppUtils.prefs(activity).edit().putBoolean(AppUtils.KEY_PREMIUM, true).apply();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && DONATIONS.containsAll(purchase.getProducts())) {
                // A donation is consumed, so that the same amount can be given again.
                billingClient.consumeAsync(ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), (r, token) -> { });
            }
        }
    }
}
