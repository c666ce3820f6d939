/*
 * Counts down from the given milliseconds with a tick each second and does the owner's work for
 * its selector, so owner must match the selector's type. For the quiz, each tick stores the time
 * left and redraws it, and the end calls checkAnswer(-1). For WinOmra, each tick shows the time
 * left and the end enables submission.
 */
package com.calmenix.app3.activities;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A countdown ticking each second; the int says whose: 0 a quiz question's 20 seconds, 1 WinOmra's
 * wait until the next entry.
 */
public class QuestionTimer extends CountDownTimer {

    public final Object owner;
    public final int selector;

    public QuestionTimer(Object owner, long millis, int selector) {
        super(millis, 1000);
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (selector) {
            case 0: {
                QuizActivity quiz = (QuizActivity) owner;
                quiz.timeLeftMillis = millisUntilFinished;
                QuizActivity.updateTimerDisplay(quiz);
                break;
            }
            case 1:
                // Seconds are split into days, then hours:minutes:seconds with two digits each:
                // 90061 seconds shows 1, then 01:01:01. Locale.US keeps the digits Western.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                ((WinOmraActivity) owner).statusText.setText(String.format(Locale.US, "%d يوم %02d:%02d:%02d",
                        seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (selector) {
            case 0: {
                // The time is up: the question counts as unanswered.
                QuizActivity quiz = (QuizActivity) owner;
                quiz.timeLeftMillis = 0;
                QuizActivity.updateTimerDisplay(quiz);
                quiz.checkAnswer(-1);
                break;
            }
            case 1:
                ((WinOmraActivity) owner).enableSubmission();
                break;
        }
    }
}
