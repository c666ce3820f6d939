/*
 * Settings screen for the unlock dhikr feature: a switch turns it on or off, and three checkboxes
 * choose which phrases it may play. The choices are stored in UnlockTasbeehPrefs under
 * isUnlockTasbeehEnabled and selectedUnlockTasbeeh, the same keys UnlockReceiver reads when the
 * phone is unlocked. onCreate restores the widgets from those keys before attaching listeners,
 * then shows or hides the ad banner. On Android 13 and later it also asks for the notification
 * permission if it is not held. saveSettings rewrites both keys from the current widget state.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.HashSet;
import java.util.Set;

import callbacks.PermissionResultListener;
import ads.AdInitListener;
import utils.AppUtils;

public class UnlockTasbeehActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE;
    public CheckBox alhamdulillahBox;
    public CheckBox astaghfirullahBox;
    public SwitchMaterial enableSwitch;
    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultListener(this, 7));
    public CheckBox subhanallahBox;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_unlock_tasbeeh);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.enableSwitch = findViewById(R.id.enable_switch);
        this.subhanallahBox = findViewById(R.id.checkbox_subhanallah);
        this.alhamdulillahBox = findViewById(R.id.checkbox_alhamdulillah);
        this.astaghfirullahBox = findViewById(R.id.astaghfirullah_box);
        SharedPreferences sharedPreferences = getSharedPreferences("UnlockTasbeehPrefs", MODE_PRIVATE);
        this.enableSwitch.setChecked(sharedPreferences.getBoolean("isUnlockTasbeehEnabled", false));
        // A missing key yields an empty set, so on first run all three boxes start unchecked.
        Set<String> stringSet = sharedPreferences.getStringSet("selectedUnlockTasbeeh", new HashSet());
        this.subhanallahBox.setChecked(stringSet.contains("subhanallah"));
        this.alhamdulillahBox.setChecked(stringSet.contains("alhamdulillah"));
        this.astaghfirullahBox.setChecked(stringSet.contains("astaghfirullah"));
        // Listeners are attached only after the restored values are set, so restoring the saved
        // state does not fire them.
        this.enableSwitch.setOnCheckedChangeListener(new UnlockTasbeehCheckedListener(this, 0));
        UnlockTasbeehCheckedListener checkedListener = new UnlockTasbeehCheckedListener(this, 1);
        this.subhanallahBox.setOnCheckedChangeListener(checkedListener);
        this.alhamdulillahBox.setOnCheckedChangeListener(checkedListener);
        this.astaghfirullahBox.setOnCheckedChangeListener(checkedListener);
        refreshAdBanner();
        // Below API 33 notifications need no runtime grant, so the request is made only on Android
        // 13+ and only when the permission is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public AdView adView;

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checking on each resume lets the banner disappear once AppUtils.isPremium turns true,
        // even if this screen was already open.
        refreshAdBanner();
    }

    /**
     * Builds the stored set from scratch on each call, so unchecked phrases are absent rather than
     * kept from an earlier save.
     */
    public final void saveSettings() {
        SharedPreferences.Editor edit = getSharedPreferences("UnlockTasbeehPrefs", MODE_PRIVATE).edit();
        edit.putBoolean("isUnlockTasbeehEnabled", this.enableSwitch.isChecked());
        HashSet hashSet = new HashSet();
        if (this.subhanallahBox.isChecked()) {
            hashSet.add("subhanallah");
        }
        if (this.alhamdulillahBox.isChecked()) {
            hashSet.add("alhamdulillah");
        }
        if (this.astaghfirullahBox.isChecked()) {
            hashSet.add("astaghfirullah");
        }
        // With every box cleared an empty set is stored, and UnlockReceiver then returns without
        // playing anything.
        edit.putStringSet("selectedUnlockTasbeeh", hashSet);
        // apply commits to memory at once and writes to disk in the background, so this method
        // does not wait for the file write.
        edit.apply();
    }

    /**
     * Looks the banner up again on each call and returns quietly if the layout has none. Premium
     * users get GONE so the banner takes no space. Otherwise ads are initialized and a fresh
     * request is loaded, which happens on every call, including each onResume.
     */
    public final void refreshAdBanner() {
        this.adView = findViewById(R.id.adBanner);
        if (this.adView == null) {
            return;
        }
        if (AppUtils.isPremium(this)) {
            this.adView.setVisibility(View.GONE);
            return;
        }
        this.adView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, new AdInitListener(28));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }
}
