/*
 * Immutable holder for one quiz question. The fields are final and the getters return them as
 * given, so the options list is the same list the caller passed in, not a copy.
 */
package com.calmenix.app3.model;

import java.util.List;

/**
 * A quiz question, its options and the zero-based index of the right one.
 */
public class QuestionModel {
    private final String question;
    private final List<String> options;
    private final int correctAnswerIndex;

    public QuestionModel(String question, List<String> options, int correctAnswerIndex) {
        this.question = question;
        this.options = options;
        this.correctAnswerIndex = correctAnswerIndex;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * An index of 0 means the first entry of getOptions(). The value is stored as given and is not
     * checked against the list's size.
     */
    public int getCorrectAnswerIndex() {
        return correctAnswerIndex;
    }
}
