/*
 * Tasbeeh reminder settings: a notification switch, a spinner whose positions stand for stored
 * millisecond intervals, and a selectable list of phrases. All state lives in the
 * "TasbeehNotificationPrefs" preferences: "notifications_enabled", "notification_interval", the
 * "selected_duas" and "custom_duas" string sets, and a first-launch flag that seeds the selection
 * once. The static scheduleAlarm replaces any pending TasbeehAlarmReceiver broadcast with a single
 * exact alarm. Unless AppUtils reports premium, a banner ad is loaded on create and on resume, and
 * a held interstitial is shown before back navigation finishes.
 */
package com.calmenix.app3.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.broadcastReceiver.TasbeehAlarmReceiver;
import com.calmenix.app3.model.TasbeehSelectionModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.switchmaterial.SwitchMaterial;

import adapters.EventsAdapter;
import adapters.ReminderCheckListener;
import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import clicks.AddButtonListener;
import selection.SelectionCallback;
import tasks.UpdateTask;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TasbeehSettingsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_REQUEST_CODE;

    public SwitchMaterial notificationSwitch;
    public LinearLayout intervalLayout;
    public Spinner intervalSpinner;
    public EditText duaInput;
    public Button addButton;
    public RecyclerView duaRecyclerView;
    public EventsAdapter duaAdapter;
    /**
     * Given to the adapter as its items list, so the selection state held in these objects is what
     * saveSelectedDuas reads back.
     */
    public ArrayList<TasbeehSelectionModel> duaItems;
    public SharedPreferences preferences;

    public AdView adView;
    /**
     * onBackPressed shows an ad only when this is non-null; loadAds sets it to null for premium
     * users and requests a new one only while it is null.
     */
    public InterstitialAd interstitialAd;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    // Lets the back action run the default back handling
    public static void callSuperBackPressed(TasbeehSettingsActivity activity) {
        // Goes through the private superOnBackPressed so that the base back handling runs
        // directly, skipping this class's override and its interstitial step.
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh_settings);

        Toolbar toolbar = findViewById(R.id.tasbeeh_settings_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        notificationSwitch = findViewById(R.id.notification_switch);
        intervalLayout = findViewById(R.id.interval_layout);
        intervalSpinner = findViewById(R.id.interval_spinner);
        duaInput = findViewById(R.id.dua_input);
        addButton = findViewById(R.id.add_button);
        duaRecyclerView = findViewById(R.id.dua_recycler_view);

        adView = findViewById(R.id.adView);

        // loadAds also runs from onResume, so on a fresh start the banner request is made twice.
        loadAds();

        preferences = getSharedPreferences("TasbeehNotificationPrefs", MODE_PRIVATE);

        // Notifications default to off; the saved flag sets both the switch and whether the
        // interval row is visible.
        boolean notificationsEnabled = preferences.getBoolean("notifications_enabled", false);
        notificationSwitch.setChecked(notificationsEnabled);
        intervalLayout.setVisibility(notificationsEnabled ? View.VISIBLE : View.GONE);

        // Attached after setChecked so that restoring the saved flag does not trigger the
        // listener.
        notificationSwitch.setOnCheckedChangeListener(new ReminderCheckListener(this, 4));

        String[] intervals = {"كل 15 ثانية", "كل 15 دقيقة", "كل 30 دقيقة", "كل ساعة", "كل ساعتين"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.spinner_selected_item, intervals);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);

        // The default is one hour. Stored values map to positions as follows: 15,000 gives 0,
        // 900,000 gives 1, 1,800,000 gives 2, 3,600,000 gives 3 and 7,200,000 gives 4. Any other
        // value, such as 600,000, falls back to position 3.
        long savedInterval = preferences.getLong("notification_interval", 1000 * 60 * 60);
        if (savedInterval == 1000 * 15) {
            intervalSpinner.setSelection(0);
        } else if (savedInterval == 1000 * 60 * 15) {
            intervalSpinner.setSelection(1);
        } else if (savedInterval == 1000 * 60 * 30) {
            intervalSpinner.setSelection(2);
        } else if (savedInterval == 1000 * 60 * 60) {
            intervalSpinner.setSelection(3);
        } else if (savedInterval == 1000 * 60 * 120) {
            intervalSpinner.setSelection(4);
        } else {
            intervalSpinner.setSelection(3);
        }

        intervalSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 3));

        duaItems = new ArrayList<>();
        Set<String> savedDuas;

        // The flag defaults to true, so the first visit selects all six built-in phrases, stores
        // that set and clears the flag. Later visits only read the stored selection.
        if (preferences.getBoolean("is_first_launch_tasbeeh_settings", true)) {
            List<String> defaultDuas = Arrays.asList(
                    "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650",
                    "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0647\u064e \u0648\u064e\u0623\u064e\u062a\u064f\u0648\u0628\u064f \u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650",
                    "\u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u064e\u0651\u0629\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0628\u0650\u0627\u0644\u0644\u0647\u0650",
                    "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650",
                    "\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0635\u064e\u0644\u0650\u0651 \u0648\u064e\u0633\u064e\u0644\u0650\u0651\u0645\u0652 \u0639\u064e\u0644\u064e\u0649 \u0646\u064e\u0628\u0650\u064a\u0650\u0651\u0646\u064e\u0627 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064d",
                    "\u0644\u064e\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0623\u064e\u0646\u0652\u062a\u064e \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e\u0643\u064e \u0625\u0650\u0646\u0650\u0651\u064a \u0643\u064f\u0646\u0652\u062a\u064f \u0645\u0650\u0646\u064e \u0627\u0644\u0638\u064e\u0651\u0627\u0644\u0650\u0645\u0650\u064a\u0646\u064e"
            );
            savedDuas = new HashSet<>(defaultDuas);
            preferences.edit().putBoolean("is_first_launch_tasbeeh_settings", false).apply();
            preferences.edit().putStringSet("selected_duas", savedDuas).apply();
        } else {
            // The returned set is only queried with contains; SharedPreferences does not allow the
            // instance it returns to be modified.
            savedDuas = preferences.getStringSet("selected_duas", new HashSet<>());
        }

        Set<String> customDuas = preferences.getStringSet("custom_duas", new HashSet<>());

        // The built-in phrases are always listed in this fixed order, selected or not. They repeat
        // the seeded strings, so any character that differs would make that phrase appear
        // unselected.
        for (String dua : Arrays.asList(
                "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650",
                "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0647\u064e \u0648\u064e\u0623\u064e\u062a\u064f\u0648\u0628\u064f \u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650",
                "\u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u064e\u0651\u0629\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0628\u0650\u0627\u0644\u0644\u0647\u0650",
                "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650",
                "\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0635\u064e\u0644\u0650\u0651 \u0648\u064e\u0633\u064e\u0644\u0650\u0651\u0645\u0652 \u0639\u064e\u0644\u064e\u0649 \u0646\u064e\u0628\u0650\u064a\u0650\u0651\u0646\u064e\u0627 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064d",
                "\u0644\u064e\u0627 \u0625\u0650\u0644\u064e\u0647\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0623\u064e\u0646\u0652\u062a\u064e \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e\u0643\u064e \u0625\u0650\u0646\u0650\u0651\u064a \u0643\u064f\u0646\u0652\u062a\u064f \u0645\u0650\u0646\u064e \u0627\u0644\u0638\u064e\u0651\u0627\u0644\u0650\u0645\u0650\u064a\u0646\u064e"
        )) {
            // Built-in entries get false as the third argument and custom ones get true; in both
            // cases, selection is membership in the saved set.
            duaItems.add(new TasbeehSelectionModel(dua, savedDuas.contains(dua), false));
        }
        // Custom entries come after the six built-ins, in the stored set's iteration order, which
        // is not fixed.
        for (String dua : customDuas) {
            duaItems.add(new TasbeehSelectionModel(dua, savedDuas.contains(dua), true));
        }

        duaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectionCallback selectionCallback = new SelectionCallback(this, 8);
        // The items and listener fields are assigned directly before the adapter is attached.
        EventsAdapter eventsAdapter = new EventsAdapter(6);
        eventsAdapter.items = duaItems;
        eventsAdapter.listener = selectionCallback;
        duaAdapter = eventsAdapter;
        duaRecyclerView.setAdapter(eventsAdapter);

        addButton.setOnClickListener(new AddButtonListener(this, 15));
    }

    /**
     * Cancels any pending reminder broadcast and, for a positive interval, sets a single exact
     * wake-up alarm that long from now. It does not repeat, so each later alarm needs another
     * call. Example: 900,000 ms requested at time T fires at T plus 15 minutes.
     */
    public static void scheduleAlarm(Context context, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, TasbeehAlarmReceiver.class);
        // Request code 0 and an intent naming only the receiver produce a matching PendingIntent
        // on every call, which is what lets cancel remove the previous alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);

        // Zero or a negative interval only cancels, leaving no alarm set.
        if (intervalMillis <= 0) return;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12, exact alarms need the app to be allowed to schedule them. If it is
            // not, only a warning is logged, and because the old alarm was already cancelled, no
            // alarm remains.
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + intervalMillis,
                        pendingIntent
                );
            } else {
                Log.w("TasbeehSettings", "Cannot schedule exact alarm: permission denied.");
            }
        } else {
            // for Android 11 and lower
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + intervalMillis,
                    pendingIntent
            );
        }



    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here refreshes the banner and the premium check each time the screen returns
        // to the foreground.
        loadAds();
    }
    /**
     * Rebuilds the selection from every item currently selected, built-in or custom, and replaces
     * the stored set as a whole; custom entries that are not selected drop out of it.
     */
    public final void saveSelectedDuas() {
        HashSet<String> selectedDuas = new HashSet<>();
        for (TasbeehSelectionModel dua : duaItems) {
            if (dua.isSelected()) {
                selectedDuas.add(dua.getText());
            }
        }
        preferences.edit().putStringSet("selected_duas", selectedDuas).apply();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar up arrow through onBackPressed so it follows the same ad logic as the
        // system back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadAds() {
        // Looked up again because loadAds also runs from onResume; if the layout has no such view,
        // nothing else happens.
        adView = findViewById(R.id.adView);
        // التحقق مما إذا كان adView قد تم العثور عليه
        if (adView == null) {
            return;
        }

        // Premium hides the banner and drops any held interstitial, so back navigation then
        // proceeds without an ad.
        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
            interstitialAd = null;
            return;
        }
        adView.setVisibility(View.VISIBLE);

        MobileAds.initialize(this, new AdInitListener(27));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        if (interstitialAd == null && !AppUtils.isPremium(this)) {
            InterstitialAd.load(this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    AdsUtils.createAdRequest(),
                    new AdLoadListener(this,10));
        }
    }


    @Override
    public final void onBackPressed() {
        // The same back action serves every path: it runs at once for premium users or when no
        // interstitial is held, and otherwise it is handed to the ad's full-screen callback.
        UpdateTask backAction = new UpdateTask(this, 13);

        if (AppUtils.isPremium(this)) {
            backAction.run();
            return;
        }

        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, backAction, 2));
            interstitialAd.show(this);

        } else {
            backAction.run();
        }
    }

    /**
     * Calls the base implementation directly; callSuperBackPressed exposes it so that other code
     * can bypass this class's onBackPressed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
