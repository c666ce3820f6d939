/*
 * Shows the tasbeeh counters kept through TasbeehPreferences and a switch for background
 * reminders. onCreate seeds six default phrases when the store is empty. loadCounters then turns
 * the stored map into TasbeehCounter items, fixes their order and binds them to a one-column
 * RecyclerView, and onDataChanged runs that load again when the adapter calls back. The switch
 * state is stored as "on" or "off" under "tib" in the "TInBackGround" preferences.
 * toggleNotifications writes that value and starts or cancels a uniquely named periodic
 * WorkManager job that runs TasbeehWorker.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.calmenix.app3.R;
import com.calmenix.app3.model.TasbeehCounter;
import com.calmenix.app3.worker.TasbeehWorker;
import com.google.android.gms.internal.play_billing.TasbeehPreferences;
import com.google.gson.Gson;

import adapters.CounterAdapter;
import adapters.ReminderCheckListener;
import callbacks.PermissionResultListener;
import fonts.FontUtils;
import helpers.ActivityHelper;
import listeners.OnCounterUpdatedListener;
import ui.LayoutClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TasbeehListActivity extends BaseActivity implements OnCounterUpdatedListener {

    public RelativeLayout settingsLayout;
    public SwitchCompat backgroundSwitch;
    public RecyclerView recyclerView;
    /**
     * Each loadCounters run replaces this list rather than editing it, and this is the same
     * instance that run's adapter displays.
     */
    public ArrayList counters;
    public TextView headerText,footerText;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Registered in a field initializer so it happens during construction, before the activity is
     * started, as the Activity Result API requires.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionResultListener(this, 6));

    public RelativeLayout addCounterLayout;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_tasbeeh_list);

        settingsLayout = findViewById(R.id.settingsLayout);
        headerText = findViewById(R.id.headerText);
        titleView = findViewById(R.id.title);
        addCounterLayout = findViewById(R.id.addLyout);
        recyclerView = findViewById(R.id.recyclerView);
        footerText = findViewById(R.id.footerText);
        backgroundSwitch = findViewById(R.id.backgroundSwitch);

        Typeface titleTypeface = FontUtils.loadTypeface(this, R.font.janna);
        Typeface headerFooterTypeface = FontUtils.loadTypeface(this, R.font.cocon);
        titleView.setTypeface(titleTypeface);
        headerText.setTypeface(headerFooterTypeface);
        footerText.setTypeface(headerFooterTypeface);

        addCounterLayout.setOnClickListener(new LayoutClickListener(this, 1));

        // Load counters
        HashMap<String, String> map = TasbeehPreferences.getAll(this);

        // Seeding happens only when the store returns nothing; once it holds any entry, nothing is
        // added here. It has to run before loadCounters so that a first launch shows a populated
        // list.
        if (map == null || map.isEmpty()) {
            TasbeehPreferences.add(this, "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u064e\u0651\u0647\u064e");
            TasbeehPreferences.add(this, "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0651\u0647\u0650");
            TasbeehPreferences.add(this, "الله اكبر");
            TasbeehPreferences.add(this, "\u0633\u0628\u062d\u0627\u0646 \u0627\u0644\u0644\u0647\u0650 \u0648\u0628\u062d\u0645\u062f\u0650\u0647");
            TasbeehPreferences.add(this, "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 \u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645");
            TasbeehPreferences.add(this, "\u0627\u0644\u0644\u0647\u0645 \u0635\u0651\u0644\u0650 \u0648\u0633\u064e\u0644\u0651\u0645\u0652 \u0639\u064e\u0644\u06d3\u0650 \u0646\u064e\u0628\u0650\u064a\u0652\u0646\u064e\u0627\u0645\u064f\u062d\u064e\u0645\u062f \ufdfa");
        }

        loadCounters();

        settingsLayout.setOnClickListener(new LayoutClickListener(this, 0));
        SharedPreferences sharedPreferences = getSharedPreferences("TInBackGround", MODE_PRIVATE);
        String background = sharedPreferences.getString("tib", "");

        // A missing key gives the empty-string default, which is treated the same as a stored
        // "off".
        if (background == null || background.equals("")) {
            background ="off";
        }

        // Only the exact text "on" checks the switch; any other stored value, such as "ON", leaves
        // it unchecked.
        boolean bool = "on".equals(background);
        backgroundSwitch.setChecked(bool);
        // Attached after setChecked so that restoring the saved state does not trigger the
        // listener.
        backgroundSwitch.setOnCheckedChangeListener(new ReminderCheckListener(this, 3));

    }

    /**
     * Rebuilds the whole list from storage on every call: it reads the map, wraps each entry,
     * reorders the items, then installs a new layout manager and adapter.
     */
    public final void loadCounters() {
        ArrayList items = new ArrayList<>();

        HashMap<String, String> map = TasbeehPreferences.getAll(this);

        // Each counter is built from the key, the value and false. HashMap iteration order is not
        // defined, so the order here is arbitrary until the moves below fix it.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            items.add(new TasbeehCounter(entry.getKey(), entry.getValue(), false));
        }

        // These must match the strings seeded in onCreate exactly, since they are what the reorder
        // below is given for target indices 0 to 5.
        String[] defaultValue = {
                "\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u064e\u0651\u0647\u064e",
                "\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0651\u0647\u0650",
                "الله اكبر",
                "\u0633\u0628\u062d\u0627\u0646 \u0627\u0644\u0644\u0647\u0650 \u0648\u0628\u062d\u0645\u062f\u0650\u0647",
                "\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 \u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645",
                "\u0627\u0644\u0644\u0647\u0645 \u0635\u0651\u0644\u0650 \u0648\u0633\u064e\u0644\u0651\u0645\u0652 \u0639\u064e\u0644\u06d3\u0650 \u0646\u064e\u0628\u0650\u064a\u0652\u0646\u064e\u0627\u0645\u064f\u062d\u064e\u0645\u062f \ufdfa"
        };

        // ترتيب القائمة حسب defaultValue
        ActivityHelper.moveToPosition(items, defaultValue[0], 0);
        ActivityHelper.moveToPosition(items, defaultValue[1], 1);
        ActivityHelper.moveToPosition(items, defaultValue[2], 2);
        ActivityHelper.moveToPosition(items, defaultValue[3], 3);
        ActivityHelper.moveToPosition(items, defaultValue[4], 4);
        ActivityHelper.moveToPosition(items, defaultValue[5], 5);
        // Runs after the six defaults are placed, so this entry ends up at the final index; with
        // seven items that is index 6.
        ActivityHelper.moveToPosition(items,"اضف المزيد",items.size()-1);

        ActivityHelper.updateList(items);
        counters = items;

        recyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed both as the context and as the OnCounterUpdatedListener, so
        // adapter callbacks arrive in onDataChanged.
        CounterAdapter adapter = new CounterAdapter(this, counters, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDataChanged() {
        // Any reported change reloads everything from storage and swaps in a new adapter instead
        // of updating a single item.
        loadCounters();
    }


    /**
     * Stores the choice first, then schedules or cancels the periodic job, and finally mirrors the
     * value onto the switch so that other callers keep the UI in step.
     */
    public final void toggleNotifications(boolean checked) {
        SharedPreferences sp = getSharedPreferences("TInBackGround", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String on = checked ? "on" : "off";
        editor.putString("tib", on);
        editor.apply();

        if (checked) {

            // Fifteen minutes is the shortest period WorkManager allows for periodic work.
            // Enqueuing by unique name with the UPDATE policy means that turning the switch on
            // again updates the existing job instead of adding a second one.
            PeriodicWorkRequest workRequest =
                    new PeriodicWorkRequest.Builder(TasbeehWorker.class, 15, TimeUnit.MINUTES)
                            .addTag("tasbeeh_periodic_work")
                            .build();

            // Schedule the worker using WorkManager
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("tasbeeh_periodic_work", ExistingPeriodicWorkPolicy.UPDATE, workRequest);

            Log.d("TasbeehListActivity", "Tasbeeh periodic work scheduled.");
            Toast.makeText(this, "تم تفعيل إشعارات التسبيح", Toast.LENGTH_SHORT).show();
        } else {
            // Cancel the scheduled tasbeeh work
            WorkManager workManager = WorkManager.getInstance(this);
            // Cancels using the unique name used when enqueuing; if nothing is scheduled, this has
            // no effect.
            workManager.cancelUniqueWork("tasbeeh_periodic_work");
            Log.d("TasbeehListActivity", "Tasbeeh periodic work cancelled.");
            Toast.makeText(this, "تم إيقاف إشعارات التسبيح", Toast.LENGTH_SHORT).show();
        }

        // If the switch already shows this value, its state does not change, so its listener is
        // not called again.
        backgroundSwitch.setChecked(checked);
    }

    /**
     * Sets one phrase's state in a map keyed by the counter title, then writes the whole map back
     * as a single JSON string.
     */
    public final void saveCounterState(TasbeehCounter counter, boolean isChecked) {
        String key = counter.getTitle();
        // Checked is stored as "1" and unchecked as "0", the phrases TasbeehWorker reminds of.
        // Anything reading this map must use the same mapping.
        String value = isChecked ? "1" : "0";

        HashMap<String, String> map = TasbeehPreferences.getAll(this);
        // A null map is replaced by an empty one, so the first save produces a one-entry object.
        if (map == null) map = new HashMap<>();

        // An existing title is overwritten, so each title keeps only its latest state.
        map.put(key, value);

        Gson json = new Gson();
        // Gson turns the String map into a JSON object; for example, one checked title becomes
        // {"<title>":"1"}, stored under "my_array".
        String serialized = json.toJson(map);

        SharedPreferences sharedPreferences = getSharedPreferences("TassbehInBackGroundListPreference", MODE_PRIVATE);
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putString("my_array", serialized);
        sp.apply();
    }

}
