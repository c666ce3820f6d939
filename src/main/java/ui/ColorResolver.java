package ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resolves a colour resource for the widgets' RemoteViews. */
public class ColorResolver {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
