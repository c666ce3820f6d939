/*
 * Settings screen for a repeating reminder: a switch turns it on or off and a spinner picks an
 * interval of 3, 6, 12 or 24 hours, both kept in the "GhaflaSettings" preferences. onCreate
 * restores the saved values into the widgets and only then attaches listener objects bound to this
 * activity. saveSettings writes the widget state back, and scheduleReminderWork enqueues a
 * WorkManager periodic job for GhaflaReminderWorker under one unique name. Spinner position is the
 * shared link: positions 0 to 3 are turned into hours in three separate switches that must stay in
 * step with the labels. A banner ad is loaded on create and on each resume.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.calmenix.app3.R;
import com.calmenix.app3.worker.GhaflaReminderWorker;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import adapters.ReminderCheckListener;
import ads.AdInitListener;
import callbacks.PermissionResultListener;
import utils.AppUtils;

public class GhaflaReminderActivity extends BaseActivity {

    public static final int MAX_CONSTANT_ZERO = 0;
    public androidx.appcompat.widget.SwitchCompat reminderSwitch;
    public android.widget.LinearLayout hoursContainer;
    public android.widget.Spinner hoursSpinner;
    public android.content.SharedPreferences prefs;
    /**
     * Registering in a field initializer happens while the activity is being constructed, before
     * it reaches STARTED, which the Activity Result API requires.
     */
    public final androidx.activity.result.ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultListener(this, 3));
    public com.google.android.gms.ads.AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ghafla_reminder);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_ghafla);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // 1. تهيئة العناصر
        reminderSwitch = findViewById(R.id.reminderSwitch);
        hoursContainer = findViewById(R.id.hoursContainer);
        hoursSpinner = findViewById(R.id.hoursSpinner);
        // prefs must be assigned before saveSettings can run, since that method edits it with no
        // null check.
        prefs = getSharedPreferences("GhaflaSettings", MODE_PRIVATE);

        // 2. إعداد Spinner (قائمة الساعات)
        String[] hoursOptions = {"3 ساعات", "6 ساعات", "12 ساعة", "24 ساعة"};
        android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(
                this,
                R.layout.spinner_item,
                hoursOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hoursSpinner.setAdapter(adapter);

        // 3. استعادة الإعدادات المحفوظة وتطبيقها
        // زر التشغيل/الإيقاف
        boolean isChecked = prefs.getBoolean("isReminderEnabled", false);
        reminderSwitch.setChecked(isChecked);
        // The interval picker is shown only while the reminder is on, matching the restored switch
        // state.
        hoursContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // استعادة قيمة الساعات المحددة
        int savedHours = prefs.getInt("selectedHours", 6); // الافتراضي 6 ساعات
        // Any stored value other than 3, 12 or 24 falls to position 1; for example, a stored 8
        // would show the 6-hour label.
        switch (savedHours) {
            case 3:
                hoursSpinner.setSelection(0);
                break;
            case 6:
            default:
                hoursSpinner.setSelection(1);
                break;
            case 12:
                hoursSpinner.setSelection(2);
                break;
            case 24:
                hoursSpinner.setSelection(3);
                break;
        }

        // 4. Switch Listener
        reminderSwitch.setOnCheckedChangeListener(new ReminderCheckListener(this, 2));

        // 5. Spinner Listener
        hoursSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        loadBannerAd();
    }

    // لحفظ الإعدادات الحالية (التشغيل/الإيقاف والساعات)
    public final void saveSettings() {
        // apply() below writes the preferences asynchronously, so the call returns before the data
        // reaches disk.
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isReminderEnabled", reminderSwitch.isChecked());

        int hoursValue = 6; // القيمة الافتراضية
        // A selection of -1 (no item chosen) matches no case and keeps the 6-hour default.
        switch (hoursSpinner.getSelectedItemPosition()) {
            case 0:
                hoursValue = 3;
                break;
            case 1:
                hoursValue = 6;
                break;
            case 2:
                hoursValue = 12;
                break;
            case 3:
                hoursValue = 24;
                break;
        }
        editor.putInt("selectedHours", hoursValue);
        editor.apply();
    }

    public final void scheduleReminderWork() {
        // The same hour count goes both to the constructor and to setInitialDelay(...). For example,
        // position 0 gives 3 hours for each.
        int intervalHours = 6; // Default fallback
        switch (hoursSpinner.getSelectedItemPosition()) {
            case 0:
                intervalHours = 3;
                break;
            case 1:
                intervalHours = 6;
                break;
            case 2:
                intervalHours = 12;
                break;
            case 3:
                intervalHours = 24;
                break;
        }

        // 1. إعداد معلمات التكرار
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(GhaflaReminderWorker.class, intervalHours, TimeUnit.HOURS).setInitialDelay(intervalHours, TimeUnit.HOURS).build();

        // 2. جدولة العمل
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("ghafla_reminder_work", ExistingPeriodicWorkPolicy.UPDATE, periodicWorkRequest);
    }
    // --- Banner Ad Loading Logic ---

    public final void loadBannerAd() {
        // Same banner logic as the other screens, keyed to this layout's own ad view id.
        adView = findViewById(R.id.adViewGhafla);

        if (adView == null) {
            return;
        }

        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
            return;
        }

        adView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.MobileAds.initialize(this, new AdInitListener(9));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // --- Lifecycle Ad Cycle ---
    @Override
    public final void onResume() {
        super.onResume();
        loadBannerAd();
    }

    // --- Options Menu Methods ---

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up here finishes the activity directly instead of going through onBackPressed.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
