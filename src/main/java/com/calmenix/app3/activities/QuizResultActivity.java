/*
 * Shows the result of a finished quiz from the score and question count passed in the launching
 * intent. It shows "score / total", a progress bar filled to the percentage, and one of three
 * messages chosen by percentage band. Retry reopens the level picker and closes this screen. Its
 * banner ad follows the same premium check as the level picker.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ads.AdInitListener;
import utils.AppUtils;

public class QuizResultActivity extends BaseActivity {

    public TextView scoreText, messageText;
    public Button retryButton;
    public ProgressBar progressBar;
    public AdView adView;
    public static final int defaultScore = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        refreshAd();
        scoreText = findViewById(R.id.score_text);
        messageText = findViewById(R.id.message_text);
        retryButton = findViewById(R.id.retry_button);
        progressBar = findViewById(R.id.progress_bar);

        // Both extras default to 0 when absent, which gives "0 / 0" and a percentage of 0.
        int score = getIntent().getIntExtra("SCORE", defaultScore);
        int totalQuestions = getIntent().getIntExtra("TOTAL_QUESTIONS", defaultScore);

        scoreText.setText(score + " / " + totalQuestions);
        // Integer arithmetic that rounds down, with a zero total guarded against division by zero;
        // for example 7 of 10 gives 70 and 3 of 8 gives 37.
        int percentage = totalQuestions > 0 ? (score * 100) / totalQuestions : 0;
        progressBar.setProgress(percentage);


        // Bands are 70 and above, 40 to 69, and below 40, so 70 gets the top message and 37 the
        // lowest.
        if (percentage >= 70) {
            messageText.setText("ما شاء الله! معلوماتك ممتازة");
        } else if (percentage >= 40) {
            messageText.setText("جيد جداً! استمر في التعلم");
        } else {
            messageText.setText("لا بأس، حاول مرة أخرى لتتعلم المزيد");
        }

        // Starts a new level picker and finishes this screen, so going back from the picker does
        // not return here.
        retryButton.setOnClickListener(v -> {
            Intent intent = new Intent(QuizResultActivity.this, QuizLevelsActivity.class);
            startActivity(intent);
            finish();
        });
    }
    @Override
    public final void onResume() {
        super.onResume();
        refreshAd();

    }

    /**
     * Same logic as the level picker: hidden for premium users, otherwise the SDK is initialised
     * and a new ad is loaded on each create and resume.
     */
    public final void refreshAd() {
        adView = findViewById(R.id.adView);
        if (adView == null) return;

        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            MobileAds.initialize(this, new AdInitListener(19));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


}
