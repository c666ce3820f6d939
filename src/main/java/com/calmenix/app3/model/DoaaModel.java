/*
 * Plain holder that pairs a title string with a description string. Both come from the constructor
 * and can be replaced through setters, with no checks on null or empty values.
 */
package com.calmenix.app3.model;

public class DoaaModel {
    String titleStr;
    String desStr;
   public DoaaModel(String title , String des){
        this.titleStr=title;
        this.desStr=des;
    }

    public String getDesStr() {
        return desStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setDesStr(String desStr) {
        this.desStr = desStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
