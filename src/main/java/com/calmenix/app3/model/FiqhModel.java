package com.calmenix.app3.model;

/**
 * The question and answer never change after construction. Only the expanded flag is mutable.
 */
public class FiqhModel {
    private String question;
    private String answer;
    private boolean isExpanded; // 1. حقل لمعرفة حالة التوسيع

    public FiqhModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
        this.isExpanded = false; // 2. القيمة الافتراضية هي false (مطوية)
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    // 3. Getter و Setter للحالة
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
