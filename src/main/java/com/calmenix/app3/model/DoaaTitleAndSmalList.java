/*
 * Pairs a title with a list of strings. The list reference is stored as given, not copied, so
 * later changes the caller makes to that list show through getSmallList.
 */
package com.calmenix.app3.model;

import java.util.ArrayList;

public class DoaaTitleAndSmalList {
    String title;
    ArrayList<String> smallList;
    public DoaaTitleAndSmalList(String title , ArrayList<String> smallList)
    {
        this.title=title;
        this.smallList=smallList;
    }


    public ArrayList<String> getSmallList() {
        return smallList;
    }

    public String getTitle() {
        return title;
    }

    public void setSmallList(ArrayList<String> smallList) {
        this.smallList = smallList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
