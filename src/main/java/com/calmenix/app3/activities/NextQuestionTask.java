package com.calmenix.app3.activities;

import android.content.Intent;
import android.widget.Button;

/**
 * The quiz's next step: 0 opens the result, 1 shows the next question.
 */
public class NextQuestionTask implements Runnable {

    public final QuizActivity owner;
    public final int selector;

    public NextQuestionTask(QuizActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0:
                owner.startActivity(new Intent(owner, QuizResultActivity.class)
                        .putExtra("SCORE", owner.correctCount)
                        .putExtra("TOTAL_QUESTIONS", owner.questions.size()));
                owner.finish();
                break;
            case 1:
                // The quiz was closed during the pause: it goes no further.
                if (owner.isFinishing() || owner.isDestroyed()) return;
                owner.currentIndex++;
                for (Button button : owner.optionButtons) {
                    button.setEnabled(true);
                }
                owner.showNextQuestion();
                break;
        }
    }
}
