package com.calmenix.app3.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: an AppCompatActivity, so a screen can set its own Toolbar as the
 * action bar. It keeps the time the app was last used (AppUsage/last_usage_timestamp), which the
 * Ghafla reminder measures from, and hears the unlock again after a restart while the unlock
 * sound is on.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnlockTasbeehCheckedListener.listen(getApplicationContext(),
                getSharedPreferences("UnlockTasbeehPrefs", MODE_PRIVATE).getBoolean("isUnlockTasbeehEnabled", false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        markUsed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        markUsed();
    }

    void markUsed() {
        getSharedPreferences("AppUsage", MODE_PRIVATE).edit()
                .putLong("last_usage_timestamp", System.currentTimeMillis()).apply();
    }
}
