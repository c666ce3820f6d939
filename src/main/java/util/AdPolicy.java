package util;

import android.content.Context;

import com.calmenix.app3.R;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Prayer and Hijri date helpers of the home-screen widgets (not the ads policy of ads.AdPolicy).
 */
public class AdPolicy {

    private static final String[] KEYS = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
    private static final int[] NAMES = {R.string.fajr, R.string.dhuhr, R.string.asr, R.string.maghrib, R.string.isha};

    /** The "HH:mm" part of a saved time, as the prayer screen shows it: "05:12 (EET)" gives "05:12". */
    public static String formatTime(String raw) {
        return raw.substring(0, 5);
    }

    /** Today's day of the Umm al-Qura month. */
    public static int getHijriDay() {
        return new UmmalquraCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /** The Arabic name of today's Umm al-Qura month. */
    public static String getHijriMonth() {
        return new UmmalquraCalendar().getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
    }

    /**
     * The five prayers from the saved times, the next one first (after Isha, tomorrow's Fajr):
     * [0] the raw times, [1] the names. Both lists are empty while no times are saved.
     */
    @SuppressWarnings("unchecked")
    public static List<String>[] getPrayerLists(Context context) throws JSONException {
        List<String> times = new ArrayList<>();
        List<String> names = new ArrayList<>();
        String json = context.getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE).getString("prayer_times_json", null);
        if (json != null) {
            JSONObject timings = new JSONObject(json);
            String now = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
            int next = 0;
            while (next < KEYS.length && now.compareTo(formatTime(timings.getString(KEYS[next]))) >= 0) next++;
            for (int i = 0; i < KEYS.length; i++) {
                int prayer = (next + i) % KEYS.length;
                times.add(timings.getString(KEYS[prayer]));
                names.add(context.getString(NAMES[prayer]));
            }
        }
        return new List[]{times, names};
    }
}
