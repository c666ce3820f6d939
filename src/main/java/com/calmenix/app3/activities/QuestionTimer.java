package com.calmenix.app3.activities;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A countdown ticking each second; the int says whose: 1 WinOmra's wait until the next entry.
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
            case 1:
                long s = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                ((WinOmraActivity) owner).statusText.setText(String.format(Locale.US, "%d يوم %02d:%02d:%02d",
                        s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (selector) {
            case 1:
                ((WinOmraActivity) owner).enableSubmission();
                break;
        }
    }
}
