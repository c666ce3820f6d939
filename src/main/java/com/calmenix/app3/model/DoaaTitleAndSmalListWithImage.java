/*
 * Wraps a DoaaTitleAndSmalList together with a Drawable so both travel as one item, and adds no
 * logic of its own. The inner object is held by reference, so edits to its title or list made
 * through any holder of it are seen here too.
 */
package com.calmenix.app3.model;

import android.graphics.drawable.Drawable;

public class DoaaTitleAndSmalListWithImage {
    Drawable image;
    DoaaTitleAndSmalList doaaTitleAndSmalList;
    public DoaaTitleAndSmalListWithImage(Drawable image, DoaaTitleAndSmalList doaaTitleAndSmalList) {
        this.image = image;
        this.doaaTitleAndSmalList = doaaTitleAndSmalList;
    }

    public DoaaTitleAndSmalList getDoaaTitleAndSmalList() {
        return doaaTitleAndSmalList;
    }

    public Drawable getImage() {
        return image;
    }

    public void setDoaaTitleAndSmalList(DoaaTitleAndSmalList doaaTitleAndSmalList) {
        this.doaaTitleAndSmalList = doaaTitleAndSmalList;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
