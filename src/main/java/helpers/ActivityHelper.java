package helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calmenix.app3.R;
import com.calmenix.app3.model.TasbeehCounter;
import com.calmenix.app3.sharedPreferences.CounterPrefs;

import java.util.ArrayList;
import java.util.HashMap;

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

    /**
     * The Counter screen's counters: each phrase of CounterPrefs' tasbeeh map that has a count in
     * its count list (same index), as the home screen's tiles show them.
     */
    public static ArrayList loadCounters(Context context) {
        ArrayList<TasbeehCounter> counters = new ArrayList<>();
        HashMap<String, Integer> map = CounterPrefs.getTasbeehMap(context);
        ArrayList<String> counts = CounterPrefs.getCountList(context);
        if (map == null || counts == null) {
            return counters;
        }
        ArrayList<String> titles = new ArrayList<>(map.keySet());
        for (int i = 0; i < titles.size() && i < counts.size(); i++) {
            counters.add(new TasbeehCounter(titles.get(i), counts.get(i), false));
        }
        return counters;
    }

    /** Moves the item with this title to the position (kept inside the list); no such item, no move. */
    public static void moveToPosition(ArrayList<TasbeehCounter> items, String title, int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTitle().equals(title)) {
                TasbeehCounter item = items.remove(i);
                items.add(Math.max(0, Math.min(position, items.size())), item);
                return;
            }
        }
    }

    /** The list is final once its items are moved in place; nothing else is kept of it. */
    public static void updateList(ArrayList items) {
    }

    /** Whether the device has a connected network now. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
