package com.calmenix.app3.model;

/**
 * A story: its title, its HTML text and its category ("prophet" or "companion").
 */
public class StoryModel {
    private final String title;
    private final String content;
    private final String category;

    public StoryModel(String title, String content, String category) {
        this.title = title;
        this.content = content;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
