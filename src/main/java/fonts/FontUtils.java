/*
 * Turns a font resource id into a Typeface through AndroidX's ResourcesCompat.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads the app's font resources.
 */
public class FontUtils {

    public static Typeface loadTypeface(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
