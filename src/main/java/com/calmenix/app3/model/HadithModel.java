/*
 * Holds a title and a numberOfHadith value. The number is kept as a String, so it is stored and
 * returned as text with no numeric check or parsing.
 */
package com.calmenix.app3.model;

public class HadithModel {
    String title ;
    String numberOfHadith;
    public HadithModel(String title , String numberOfHadith){
        this.title=title;
        this.numberOfHadith=numberOfHadith;
    }

    public String getNumberOfHadith() {
        return numberOfHadith;
    }

    public String getTitle() {
        return title;
    }

    public void setNumberOfHadith(String numberOfHadith) {
        this.numberOfHadith = numberOfHadith;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
