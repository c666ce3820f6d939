/*
 * Each card carries its level, which picks the difficulty name sent to QuizActivity as the
 * DIFFICULTY extra.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.view.View;

/**
 * A level card: opens the quiz at its difficulty (0 easy, 1 medium, 2 hard).
 */
public class QuizLevelsClickListener implements View.OnClickListener {

    /**
     * Indexed by level, so level must be 0, 1 or 2 or the lookup throws.
     */
    static final String[] DIFFICULTIES = {"easy", "medium", "hard"};

    public final QuizLevelsActivity owner;
    public final int level;

    public QuizLevelsClickListener(QuizLevelsActivity owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner, QuizActivity.class).putExtra("DIFFICULTY", DIFFICULTIES[level]));
    }
}
