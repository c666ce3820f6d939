/*
 * Entry form for a draw that accepts one submission per 31-day window. onCreate reads
 * last_submission_time from OmraContestPrefs and either opens the form or starts a countdown for
 * the time still left. enableSubmission and startCooldown are the two UI states; each switches the
 * input, the button and the cooldown panel together. Clicks on the toolbar and the submit button
 * go to WinOmraClickListener instances.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calmenix.app3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.TimeUnit;

public class WinOmraActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE;
    /**
     * 31 days in milliseconds: 31 × 86,400,000 = 2,678,400,000.
     */
    public static final long submissionCooldownMillis;
    public TextInputEditText codeInput;
    public TextInputLayout codeInputLayout;
    public LinearLayout cooldownLayout;
    public TextView cooldownLabel;
    public SharedPreferences prefs;
    public MaterialButton submitButton;
    public TextView statusText;
    public Toolbar toolbar;

    static {
        DEFAULT_REQUEST_CODE = 0;
        submissionCooldownMillis = TimeUnit.DAYS.toMillis(31L);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_win_omra);
        this.prefs = getSharedPreferences("OmraContestPrefs", MODE_PRIVATE);
        this.toolbar = findViewById(R.id.toolbar_win_omra);
        this.codeInput = findViewById(R.id.code_input);
        this.codeInputLayout = findViewById(R.id.code_input_layout);
        this.submitButton = findViewById(R.id.submit_button);
        this.cooldownLayout = findViewById(R.id.cooldown_layout);
        this.cooldownLabel = findViewById(R.id.cooldown_label);
        this.statusText = findViewById(R.id.status_text);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new WinOmraClickListener(this, 0));
        long lastSubmissionTime = this.prefs.getLong("last_submission_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // 0 is the default for a missing key, so a user who never submitted gets the open form.
        if (lastSubmissionTime == 0) {
            enableSubmission();
        } else {
            // Example: a submission 30 days ago leaves 2,678,400,000 − 2,592,000,000 = 86,400,000
            // ms, one day of countdown. At 31 days or more the form reopens. If the device clock
            // is earlier than the saved time, elapsedMillis is negative and the countdown exceeds
            // 31 days.
            long elapsedMillis = currentTimeMillis - lastSubmissionTime;
            long cooldownMillis = submissionCooldownMillis;
            if (elapsedMillis < cooldownMillis) {
                startCooldown(cooldownMillis - elapsedMillis);
            } else {
                enableSubmission();
            }
        }
        this.submitButton.setOnClickListener(new WinOmraClickListener(this, 1));
    }

    /**
     * The opposite state to startCooldown: the input and button are enabled and the countdown
     * panel is removed from the layout.
     */
    public final void enableSubmission() {
        this.codeInputLayout.setEnabled(true);
        this.submitButton.setEnabled(true);
        this.submitButton.setText("دخول السحب");
        this.cooldownLayout.setVisibility(View.GONE);
    }

    /**
     * Locks the form and shows a countdown of remainingMillis milliseconds, run by a QuestionTimer started here.
     */
    public final void startCooldown(long remainingMillis) {
        // Disabling the whole TextInputLayout, not just the button, keeps the code field from
        // being edited during the cooldown.
        this.codeInputLayout.setEnabled(false);
        this.submitButton.setEnabled(false);
        this.submitButton.setText("تم الدخول في السحب");
        this.cooldownLayout.setVisibility(View.VISIBLE);
        this.cooldownLabel.setText("يمكنك المحاولة مرة أخرى بعد:");
        new QuestionTimer(this, remainingMillis, 1).start();
    }
}
