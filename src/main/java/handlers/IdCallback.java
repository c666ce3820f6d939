package handlers;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.List;

/**
 * A callback that needs no owner; the int says which one it is.
 */
public class IdCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        PurchasesUpdatedListener {

    public final int selector;

    public IdCallback(int selector) {
        this.selector = selector;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // 8: MainActivity's consent update failed; ads stay off until the next start.
        Log.w("IdCallback", "Consent update failed: " + formError.getMessage());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // 9: PersonalEvents only restores purchases; buying happens on AddPersonalEvent.
    }
}
