package helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calmenix.app3.R;

import utils.AppUtils;

/**
 * Steps every screen takes before it inflates its layout.
 */
public class ActivityHelper {

    /** Lays the saved display setting over the screen's theme; call before setContentView. */
    public static void applySettings(Activity activity) {
        if (AppUtils.getDisplaySetting(activity)) {
            activity.getTheme().applyStyle(R.style.AppTheme_DisplayOverlay, true);
        }
    }

    /** Whether the device has a connected network now. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
