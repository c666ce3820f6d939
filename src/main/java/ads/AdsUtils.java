package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * Builds the ad requests of every screen.
 */
public class AdsUtils {

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Appends the surah name kept in the string resource to the list. */
    public static void addSurah(Context context, int nameRes, ArrayList list) {
        list.add(context.getString(nameRes));
    }
}
