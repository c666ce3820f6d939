package com.calmenix.app3.activities;

import android.os.CountDownTimer;

/**
 * A countdown of a screen, ticking each second; the int names the owner.
 */
public class QuestionTimer extends CountDownTimer {

    public final Object owner;
    public final int selector;

    public QuestionTimer(Object owner, long millisInFuture, int selector) {
        super(millisInFuture, 1000);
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
        }
    }
}
