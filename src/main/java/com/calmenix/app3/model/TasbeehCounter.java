/*
 * Holds a title, a counter kept as a String, and a boxed Boolean selection flag. Because the flag
 * is an object it can be null, and unboxing a null getSelected() result into a boolean throws
 * NullPointerException.
 */
package com.calmenix.app3.model;

public class TasbeehCounter {
    String title ;
    String counter;
    Boolean isSelected;
    public TasbeehCounter(String title, String counter , Boolean isSelected)
    {
        this.title=title;
        this.counter=counter;
        this.isSelected=isSelected;
    }

    public String getCounter() {
        return counter;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
