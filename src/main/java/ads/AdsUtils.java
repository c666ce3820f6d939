package ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests of every screen.
 */
public class AdsUtils {

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
