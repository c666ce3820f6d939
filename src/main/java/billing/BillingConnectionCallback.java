package billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calmenix.app3.activities.AddPersonalEventActivity;
import com.calmenix.app3.activities.ContributionActivity;
import com.calmenix.app3.activities.PersonalEventsActivity;
import com.calmenix.app3.activities.PurchaseListener;

import java.util.ArrayList;

import helpers.BillingManager;

/**
 * The billing connection of a screen; the int says which screen's work runs once it is ready.
 */
public class BillingConnectionCallback implements BillingClientStateListener {

    public final Object owner;
    public final int selector;

    public BillingConnectionCallback(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (selector == 15) {
            // AddPersonalEvent opened to buy at once: billing has answered, so the purchase starts
            // now, or startPurchaseFlow says that billing is not ready.
            AddPersonalEventActivity a = (AddPersonalEventActivity) owner;
            if (a.getIntent().getBooleanExtra("START_PURCHASE_FLOW_IMMEDIATELY", false)) {
                a.runOnUiThread(a::startPurchaseFlow);
            }
            return;
        }
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingConnection", "Billing setup failed: " + billingResult.getDebugMessage());
            return;
        }
        switch (selector) {
            case 7:
                restoreCalendar((PersonalEventsActivity) owner);
                break;
            case 12:
                // MainActivity: bring back a remove-ads purchase made before.
                ((BillingManager) owner).restorePurchases();
                break;
            case 14:
                loadDonations((BillingManager) owner);
                break;
        }
    }

    /** PersonalEvents: a calendar bought before (or on another device) unlocks the screen. */
    static void restoreCalendar(PersonalEventsActivity a) {
        a.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
            if (PurchaseListener.unlockCalendar(a, a.billingClient, result, purchases)) {
                a.runOnUiThread(a::loadEvents);
            }
        });
    }

    /** Contribution: the donation products' details, so that each amount's button can buy it. */
    static void loadDonations(BillingManager manager) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : BillingManager.DONATIONS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.INAPP).build());
        }
        manager.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(products).build(), (result, details) -> manager.activity.runOnUiThread(() -> {
            for (ProductDetails d : details) {
                ((ContributionActivity) manager.activity).productDetailsMap.put(d.getProductId(), d);
            }
        }));
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("BillingConnection", "Billing service disconnected");
    }
}
