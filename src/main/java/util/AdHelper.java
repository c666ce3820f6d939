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

    /** Computes today's six times at the place and saves them as PrayerTimesPrefs/prayer_times_json. */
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
            // Without the exact-alarm access the prayer screen asks for, the adhan comes a little late.
            if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alarm);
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
