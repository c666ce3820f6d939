package com.calmenix.app3.model;

/**
 * A quote and the one who said it.
 */
public class QuoteModel {
    private final String text;
    private final String author;

    public QuoteModel(String text, String author) {
        this.text = text;
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }
}
