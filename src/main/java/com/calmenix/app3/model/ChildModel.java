/*
 * Holds the four values of a children's doaa card, set once in the constructor. There are no
 * setters, but the package-private fields can still be changed from within the model package.
 */
package com.calmenix.app3.model;

import android.graphics.drawable.Drawable;

/**
 * A children's doaa card: its colour, picture, title and the doaa itself.
 */
public class ChildModel {
    int color;
    Drawable image;
    String title;
    String des;

    public ChildModel(int color, Drawable image, String title, String des) {
        this.color = color;
        this.image = image;
        this.title = title;
        this.des = des;
    }

    public int getColor() {
        return color;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
