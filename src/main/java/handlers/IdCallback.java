package handlers;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A callback that needs no owner; the int says which one it is.
 */
public class IdCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final int selector;

    public IdCallback(int selector) {
        this.selector = selector;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // 8: MainActivity's consent update failed; ads stay off until the next start.
        Log.w("IdCallback", "Consent update failed: " + formError.getMessage());
    }
}
