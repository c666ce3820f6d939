package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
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
     * Thirty-one days between contest submissions: 31 × 86,400,000 = 2,678,400,000 ms.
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
        TimeUnit timeUnit = TimeUnit.DAYS;
        submissionCooldownMillis = timeUnit.toMillis(31L);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_win_omra);
        this.prefs = getSharedPreferences("OmraContestPrefs", 0);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar_win_omra);
        this.codeInput = (TextInputEditText) findViewById(2131296881);
        this.codeInputLayout = (TextInputLayout) findViewById(2131296882);
        this.submitButton = (MaterialButton) findViewById(2131297046);
        this.cooldownLayout = (LinearLayout) findViewById(2131297032);
        this.cooldownLabel = (TextView) findViewById(2131297033);
        this.statusText = (TextView) findViewById(2131296497);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new WinOmraClickListener(this, 0));
        // 0 means no submission was ever recorded, so the form opens.
        long j = this.prefs.getLong("last_submission_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        if (j == 0) {
            enableSubmission();
        } else {
            // Remaining wait is the cooldown minus the elapsed time, e.g. a submission 10 days ago
            // leaves 21 days.
            long j2 = currentTimeMillis - j;
            long j3 = submissionCooldownMillis;
            if (j2 < j3) {
                startCooldown(j3 - j2);
            } else {
                enableSubmission();
            }
        }
        this.submitButton.setOnClickListener(new WinOmraClickListener(this, 1));
    }

    /**
     * Opens the code field and button and hides the countdown.
     */
    public final void enableSubmission() {
        this.codeInputLayout.setEnabled(true);
        this.submitButton.setEnabled(true);
        this.submitButton.setText("دخول السحب");
        this.cooldownLayout.setVisibility(8);
    }

    /**
     * Locks the form and shows a countdown of j milliseconds, run by a QuestionTimer started here.
     */
    public final void startCooldown(long j) {
        this.codeInputLayout.setEnabled(false);
        this.submitButton.setEnabled(false);
        this.submitButton.setText("تم الدخول في السحب");
        this.cooldownLayout.setVisibility(0);
        this.cooldownLabel.setText("يمكنك المحاولة مرة أخرى بعد:");
        new QuestionTimer(this, j, 1).start();
    }
}
