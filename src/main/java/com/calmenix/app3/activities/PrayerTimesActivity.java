/*
 * Shows today's Gregorian and Hijri dates, the saved city and six prayer times read from stored
 * JSON, with one switch per time that drives alarm scheduling. onCreate binds the views and wires
 * the header and three rows to open DoaaActivity. Before opening it, each handler places a chosen
 * DoaaModel in the static SharedDoaaData.doaaModel field. onCreate then restores the switch states
 * from CounterPrefs and calls updateAlarms. updateAlarms reads the time text views, so it depends
 * on onCreate having filled them first. onCreate also checks the notification and exact-alarm
 * permissions and loads an ad unless the user is premium.
 */
package com.calmenix.app3.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.icu.util.IslamicCalendar;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaModel;
import com.calmenix.app3.sharedPreferences.CounterPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import data.SharedDoaaData;
import helpers.ActivityHelper;
import util.AdHelper;
import utils.AppUtils;

public class PrayerTimesActivity extends BaseActivity {
    public RelativeLayout cityRow;
    public LinearLayout headerLayout;
    public RelativeLayout fajrRow, sunriseRow, dhuhrRow;
    public TextView cityText, fajrTimeText, sunriseTimeText, dhuhrTimeText, asrTimeText, maghribTimeText, ishaTimeText;
    public TextView gregorianDateText, hijriDateText;
    public Switch fajrSwitch, sunriseSwitch, dhuhrSwitch, asrSwitch, maghribSwitch, ishaSwitch;
    public AdView adView;



    /**
     * Built once in onCreate. The row listeners choose one of these and hand it to DoaaActivity
     * through SharedDoaaData.doaaModel, because openDoaa's Intent carries no extras.
     */
    public DoaaModel morningDoaa, eveningDoaa, sleepDoaa;



    public static final int DEFAULT_FLAGS = 0;

    /**
     * Starts DoaaActivity with a bare Intent, so callers must set SharedDoaaData.doaaModel before
     * calling this. The two slide animations apply to this transition only.
     */
    public final void openDoaa() {
        Intent intent = new Intent(PrayerTimesActivity.this, DoaaActivity.class);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }



    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. Either answer only shows a toast; a refusal
     * does not stop updateAlarms from scheduling.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    // الإذن تم منحه
                    Toast.makeText(this, "تم تفعيل الإشعارات", Toast.LENGTH_SHORT).show();
                } else {
                    // الإذن تم رفضه
                    Toast.makeText(this, "ستتلقى المنبهات بدون صوت أو اهتزاز.", Toast.LENGTH_LONG).show();
                }
            });


    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_prayer_times);


        cityRow = findViewById(R.id.cityRow);
        headerLayout  = findViewById(R.id.headerLayout);

        cityText = findViewById(R.id.cityText);
        gregorianDateText = findViewById(R.id.gregorianDateText);
        hijriDateText = findViewById(R.id.hijriDateText);
        fajrTimeText = findViewById(R.id.fajrTimeText);
        sunriseTimeText = findViewById(R.id.sunriseTimeText);
        dhuhrTimeText = findViewById(R.id.dhuhrTimeText);
        asrTimeText = findViewById(R.id.asrTimeText);
        maghribTimeText = findViewById(R.id.maghribTimeText);
        ishaTimeText = findViewById(R.id.ishaTimeText);
        fajrSwitch = findViewById(R.id.fajrSwitch);
        sunriseSwitch = findViewById(R.id.sunriseSwitch);
        dhuhrSwitch = findViewById(R.id.dhuhrSwitch);
        asrSwitch = findViewById(R.id.asrSwitch);
        maghribSwitch = findViewById(R.id.maghribSwitch);
        ishaSwitch = findViewById(R.id.ishaSwitch);

        fajrRow = findViewById(R.id.fajrRow);
        sunriseRow = findViewById(R.id.sunriseRow);
        dhuhrRow = findViewById(R.id.dhuhrRow);

        //  تهيئة نماذج الأذكار مع رؤوسها
        morningDoaa = new DoaaModel(getResources().getString(R.string.morning_title), getResources().getString(R.string.morning_azkar_header));
        eveningDoaa = new DoaaModel(getResources().getString(R.string.evening_title), getResources().getString(R.string.evening_azkar_header));
        sleepDoaa = new DoaaModel(getResources().getString(R.string.sleeping_title), getResources().getString(R.string.sleep_azkar_header));



        // The city and prayer times on this screen are read only in onCreate, so returning here
        // from the picker does not reread them unless the activity is created again.
        cityRow.setOnClickListener(v ->
                startActivity(new Intent(this, CountryAndCityActivity.class)));

        //   هنا نقوم بربط  أزرار الأذكار مع الأحداث
        headerLayout.setOnClickListener(v -> {
            SharedDoaaData.doaaModel = morningDoaa;
            openDoaa();
        });

        fajrRow.setOnClickListener(v -> {
            SharedDoaaData.doaaModel = morningDoaa;
            openDoaa();
        });

        sunriseRow.setOnClickListener(v -> {
            SharedDoaaData.doaaModel = eveningDoaa;
            openDoaa();
        });

        dhuhrRow.setOnClickListener(v -> {
            SharedDoaaData.doaaModel = sleepDoaa;
            openDoaa();
        });



        // One shared listener for all six switches: any click recomputes and saves all six states
        // and reschedules the whole set, instead of toggling a single alarm.
        View.OnClickListener listener = v -> updateAlarms();

        fajrSwitch.setOnClickListener(listener);
        sunriseSwitch.setOnClickListener(listener);
        dhuhrSwitch.setOnClickListener(listener);
        asrSwitch.setOnClickListener(listener);
        maghribSwitch.setOnClickListener(listener);
        ishaSwitch.setOnClickListener(listener);

        // Arabic-locale pattern with a full weekday name, a two-digit day and a full month name,
        // and no year.
        SimpleDateFormat gregorianFormat = new SimpleDateFormat("EEEE, dd MMMM", new Locale("ar"));
        String currentDate = gregorianFormat.format(new Date());
        gregorianDateText.setText(currentDate);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)   {
            IslamicCalendar islamicCalendar = new IslamicCalendar(Locale.getDefault());
            islamicCalendar.setTime(new Date()); // جلب التاريخ الهجري الصحيح

            int hijriYear = islamicCalendar.get(IslamicCalendar.YEAR);
            // ICU months are zero-based, so a MONTH value of 8 is shown as month 9.
            int hijriMonth = islamicCalendar.get(IslamicCalendar.MONTH) + 1; // الشهر من 0 إلى 11
            int hijriDay = islamicCalendar.get(IslamicCalendar.DAY_OF_MONTH);



            // Shown as day / month / year followed by the Hijri suffix.
            hijriDateText.setText(hijriDay + " / " + hijriMonth + " / " + hijriYear + " هـ");


        } else {
            // لو أقدم من Android O
            hijriDateText.setVisibility(View.GONE);
        }

        SharedPreferences locationPrefs = getSharedPreferences("LocationPrefs", MODE_PRIVATE);
        // The placeholder is shown when no city has been saved yet.
        String city = locationPrefs.getString("city", "غير محدد");
        cityText.setText(city);


        // جلب مواقيت الصلاة المحفوظة من SharedPreferences
        SharedPreferences prayerPrefs = getSharedPreferences("PrayerTimesPrefs", MODE_PRIVATE);
        // Expected to be a JSON object keyed by prayer name. Null means nothing has been saved,
        // which leads to the else branch.
        String prayerTimesJson = prayerPrefs.getString("prayer_times_json", null);

        if (prayerTimesJson != null) {
            // تأكيد وجود بيانات
            Log.d("PrayerAppDebug", "Prayer times found in Prefs. Populating UI.");

            try {
                JSONObject prayerTimes = new JSONObject(prayerTimesJson);
                // Keeps the first five characters, so "04:35 (EET)" becomes "04:35". A missing key
                // throws JSONException: times set before that key stay filled, and the later ones
                // keep their layout text.
                fajrTimeText.setText(prayerTimes.getString("Fajr").substring(0, 5));
                sunriseTimeText.setText(prayerTimes.getString("Sunrise").substring(0, 5));
                dhuhrTimeText.setText(prayerTimes.getString("Dhuhr").substring(0, 5));
                asrTimeText.setText(prayerTimes.getString("Asr").substring(0, 5));
                maghribTimeText.setText(prayerTimes.getString("Maghrib").substring(0, 5));
                ishaTimeText.setText(prayerTimes.getString("Isha").substring(0, 5));
            } catch (JSONException e) {
                Log.e("PrayerAppDebug", "Error parsing prayer times JSON.", e);
                Toast.makeText(this, "خطأ في عرض أوقات الصلاة", Toast.LENGTH_SHORT).show();
            }

        } else {
            // The time texts keep their layout content, and updateAlarms below still reads them.
            Log.e("PrayerAppDebug", "No prayer times found in Prefs. UI not populated.");

            // إظهار رسالة خطأ واضحة للمستخدم
            Toast.makeText(this, "لم يتم العثور على أوقات الصلاة, يرجى تحديد المدينة" , Toast.LENGTH_LONG).show();

        }


        int SDK_INT = Build.VERSION.SDK_INT;

        // API 33 (Android 13) is where POST_NOTIFICATIONS became a runtime permission. Below it,
        // no request is made.
        if (SDK_INT >= 33) {
            // للأندرويد 13 فما فوق
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // إذا لم يتم منح الإذن، اطلبه
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // API 31 (Android 12) added canScheduleExactAlarms. While access is missing, each onCreate
        // shows the toast and opens the system settings page for this package.
        if (SDK_INT >= 31) {

            android.app.AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                Toast.makeText(this, "لعمل المؤذن بدقة, الرجاء تفعيل صلاحية المنبهات", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, android.net.Uri.parse("package:" + getPackageName())));
            }

        }

        List<String> states = CounterPrefs.loadSwitchStates(this);
        // A missing list or one with fewer than six entries is replaced by six "0" values and
        // saved, so get(0) through get(5) below cannot go out of range. Only "1" means on.
        if (states == null || states.size() < 6) {
            states = new ArrayList<>(Arrays.asList("0", "0", "0", "0", "0", "0"));
            CounterPrefs.saveSwitchStates(this, states);
        }
        fajrSwitch     .setChecked(states.get(0).equals("1"));
        sunriseSwitch  .setChecked(states.get(1).equals("1"));
        dhuhrSwitch    .setChecked(states.get(2).equals("1"));
        asrSwitch      .setChecked(states.get(3).equals("1"));
        maghribSwitch  .setChecked(states.get(4).equals("1"));
        ishaSwitch     .setChecked(states.get(5).equals("1"));
        // Runs even without a click, so every creation of the screen reschedules using the times
        // just displayed. With all switches off, it cancels instead.
        updateAlarms();



        MobileAds.initialize(this, initializationStatus -> { });
        adView = findViewById(R.id.adView);

        // Premium users get no ad request, and the view is removed from the layout.
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }



    }





    /**
     * Index i in the three lists below must refer to the same prayer; reordering one list
     * mismatches names, times and switches. The names and displayed times of checked switches go
     * out as two parallel lists in that order. With none checked, all alarms are cancelled
     * instead. The six states are saved, for the next opening and for boot.
     */
    public final void updateAlarms() {


        List<String>   prayerNames = new ArrayList<>(Arrays.asList(
                "صلاة الفجر",
                "الشروق",
                "صلاة الظهر",
                "صلاة العصر",
                "صلاة المغرب",
                "صلاة العشاء"
        ));

        List<TextView> timeTexts = new ArrayList<>(Arrays.asList(
                fajrTimeText,
                sunriseTimeText,
                dhuhrTimeText,
                asrTimeText,
                maghribTimeText,
                ishaTimeText
        ));

        List<String> enabledPrayerNames = new ArrayList<>();
        List<String> enabledPrayerTimes = new ArrayList<>();

        List<Switch> switches = new ArrayList<>(Arrays.asList(
                fajrSwitch, sunriseSwitch, dhuhrSwitch, asrSwitch, maghribSwitch, ishaSwitch
        ));


        // States are built in switch order as "1" or "0", the format that onCreate reads back.
        List<String> states = new ArrayList<>();
        for (int i = 0; i < switches.size(); i++) {
            states.add(switches.get(i).isChecked() ? "1" : "0");
            // هل الزر الحالي مفعل (ON)؟
            if (switches.get(i).isChecked()) {
                String prayerName = prayerNames.get(i);
                // The time comes from the text view, not from the JSON. It is the five-character
                // value, or the layout text when no times were saved.
                String prayerTime = timeTexts.get(i).getText().toString();

                enabledPrayerNames.add(prayerName);
                enabledPrayerTimes.add(prayerTime);
            }
        }

        // Saved before the scheduling branch, so the switch states persist whether scheduling or
        // cancelling follows.
        CounterPrefs.saveSwitchStates(this, states);

        // Example: with only Fajr and Asr checked, names are ["صلاة الفجر", "صلاة العصر"] and
        // times are those two view texts, passed together to scheduleAlarms. With none checked,
        // cancelAlarms runs instead.
        if (!enabledPrayerNames.isEmpty()) {
            // 1. توجد صلوات مفعلة -> نجدول المنبهات
            AdHelper.scheduleAlarms(this, enabledPrayerNames, enabledPrayerTimes);
            Log.d("PrayerAppDebug", "Alarms scheduled for enabled prayers.");
        } else {
            // 2. لا توجد أي صلاة مفعلة -> نلغي كل المنبهات
            AdHelper.cancelAlarms(this);
            Log.d("PrayerAppDebug", "All alarms cancelled.");
        }


    }
}
