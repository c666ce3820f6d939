package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.calmenix.app3.broadcastReceiver.AdanAlarmReceiver;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The prayer times of a place and the adhan alarms set at them.
 */
public class AdHelper {

    /** The names the prayer screen and the boot receiver send, Fajr to Isha; index = request code. */
    public static final List<String> PRAYER_NAMES = Arrays.asList(
            "صلاة الفجر", "الشروق", "صلاة الظهر", "صلاة العصر", "صلاة المغرب", "صلاة العشاء");

    /** The keys of prayer_times_json, in the order of {@link #PRAYER_NAMES}. */
    private static final String[] TIME_KEYS = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};

    /**
     * Computes today's six times at the place and saves them as PrayerTimesPrefs/prayer_times_json;
     * the watch gets the next prayer as /prayer_data.
     */
    public static void savePrayerTimes(Context context, double latitude, double longitude) {
        PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude),
                DateComponents.from(new Date()), CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        Map<String, String> json = new LinkedHashMap<>();
        json.put("Fajr", format.format(times.fajr));
        json.put("Sunrise", format.format(times.sunrise));
        json.put("Dhuhr", format.format(times.dhuhr));
        json.put("Asr", format.format(times.asr));
        json.put("Maghrib", format.format(times.maghrib));
        json.put("Isha", format.format(times.isha));
        context.getSharedPreferences("PrayerTimesPrefs", Context.MODE_PRIVATE).edit()
                .putString("prayer_times_json", new JSONObject(json).toString()).apply();
        // Without Play services (or a paired watch) the put fails quietly.
        Wearable.getDataClient(context).putDataItem(nextPrayerRequest(json, format.format(new Date())).asPutDataRequest());
    }

    /**
     * The watch's /prayer_data item: the first of the five prayers (not sunrise) after now, both
     * "HH:mm"; after Isha, Fajr.
     */
    public static PutDataMapRequest nextPrayerRequest(Map<String, String> times, String now) {
        int next = 0;
        for (int i = 0; i < TIME_KEYS.length; i++) {
            if (i != 1 && now.compareTo(times.get(TIME_KEYS[i])) < 0) {
                next = i;
                break;
            }
        }
        PutDataMapRequest request = PutDataMapRequest.create("/prayer_data");
        request.getDataMap().putString("prayer_name", PRAYER_NAMES.get(next));
        request.getDataMap().putString("prayer_time", times.get(TIME_KEYS[next]));
        // a new stamp makes each save a change the watch hears, even for the same prayer
        request.getDataMap().putLong("timestamp", System.currentTimeMillis());
        return request.setUrgent();
    }

    /**
     * Replaces the alarms with one per given prayer at its next "HH:mm" (today, or tomorrow once
     * passed). A time that is not "HH:mm", such as the rows' placeholder, sets none.
     */
    public static void scheduleAlarms(Context context, List<String> names, List<String> times) {
        cancelAlarms(context);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        for (int i = 0; i < names.size(); i++) {
            String time = times.get(i);
            if (!time.matches("\\d{2}:\\d{2}")) {
                continue;
            }
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
            at.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (at.getTimeInMillis() <= System.currentTimeMillis()) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            PendingIntent alarm = alarmIntent(context, PRAYER_NAMES.indexOf(names.get(i)), names.get(i));
            // Only an exact alarm may start the adhan's foreground service from the background, so
            // none is set until the exact-alarm access the prayer screen asks for is given.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
            }
        }
    }

    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        for (int i = 0; i < PRAYER_NAMES.size(); i++) {
            alarmManager.cancel(alarmIntent(context, i, PRAYER_NAMES.get(i)));
        }
    }

    public static PendingIntent alarmIntent(Context context, int requestCode, String prayerName) {
        Intent intent = new Intent(context, AdanAlarmReceiver.class).putExtra("PRAYER_NAME", prayerName);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
