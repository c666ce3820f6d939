package helpers;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reads the numbered texts of a hadith section.
 */
public class ActionBarHelper {

    /** The strings prefix1, prefix2, ... in order, up to the first number that has none. */
    public static ArrayList<String> loadHadithList(Context context, String prefix) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; ; i++) {
            int id = context.getResources().getIdentifier(prefix + i, "string", context.getPackageName());
            if (id == 0) return list;
            list.add(context.getString(id));
        }
    }
}
