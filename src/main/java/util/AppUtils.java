package util;

import android.content.Context;
import android.view.View;

/**
 * How the device's settings lay a screen out.
 */
public class AppUtils {

    /** True when screens are laid out right to left (an Arabic locale, for one). */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
