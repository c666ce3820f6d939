/*
 * Groups a category, a title and a list of strings into one item. All three can be swapped through
 * setters, and the list is kept as the same reference the caller passed, so adding to it elsewhere
 * also changes what getSavedText returns.
 */
package com.calmenix.app3.model;

import java.util.ArrayList;

public class SavedObj{
    String category;
    String title;
    ArrayList<String> savedText;
    public SavedObj(String category , String title, ArrayList<String> savedText){
        this.category=category;
        this.title=title;
        this.savedText=savedText;
    }

    public String getCategory() {
        return category;
    }

    public ArrayList<String> getSavedText() {
        return savedText;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSavedText(ArrayList<String> savedText) {
        this.savedText = savedText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
