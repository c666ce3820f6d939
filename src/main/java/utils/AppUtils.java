package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * The app-wide settings: the premium flag and the display setting of More; and how the device's
 * settings lay a screen out.
 */
public class AppUtils {

    public static final String PREFS = "app_settings";
    public static final String KEY_PREMIUM = "is_premium_user";
    public static final String KEY_DISPLAY = "display_setting";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True once a purchase that removes ads has been verified. */
    public static boolean isPremium(Context context) {
        return prefs(context).getBoolean(KEY_PREMIUM, false);
    }

    public static void saveDisplaySetting(Context context, boolean isChecked) {
        prefs(context).edit().putBoolean(KEY_DISPLAY, isChecked).apply();
    }

    public static boolean getDisplaySetting(Context context) {
        return prefs(context).getBoolean(KEY_DISPLAY, false);
    }

    /** Whether the window's content is laid out inside the system bars. */
    public static void configureWindow(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /** True when screens are laid out right to left (an Arabic locale, for one). */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
