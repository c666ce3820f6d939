/*
 * Entry screen for starting a plan: if the shared "KhatmahPrefs" file marks a plan active, it
 * forwards straight to KhatmahDashboardActivity and closes itself. Otherwise it shows the setup
 * layout, whose start button gets a ClickListener built with this activity.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.calmenix.app3.R;

import listeners.ClickListener;

public class KhatmahSetupActivity extends BaseActivity {
    public RadioGroup optionGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SharedPreferences prefs = getSharedPreferences("KhatmahPrefs", MODE_PRIVATE);
        // The check runs before setContentView and returns early, so no layout is inflated when
        // redirecting; finish() takes this screen off the back stack, so going back from the
        // dashboard does not land here.
        if (prefs.getBoolean("khatmah_is_active", false)) {
            startActivity(new Intent(this, KhatmahDashboardActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_khatmah_setup);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("رحلة ختم القرآن");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        optionGroup = findViewById(R.id.optionGroup);
        Button startBtn = findViewById(R.id.startBtn);

        startBtn.setOnClickListener(new ClickListener(this, 9));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
