package billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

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
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingConnection", "Billing setup failed: " + billingResult.getDebugMessage());
            return;
        }
        switch (selector) {
            case 12:
                // MainActivity: bring back a remove-ads purchase made before.
                ((BillingManager) owner).restorePurchases();
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.w("BillingConnection", "Billing service disconnected");
    }
}
