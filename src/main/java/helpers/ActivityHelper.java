package helpers;

import android.app.Activity;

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
}
