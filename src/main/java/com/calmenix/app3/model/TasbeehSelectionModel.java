/*
 * Describes one selectable text entry: its text, whether it is selected, and whether it is custom.
 * Only the selection can change afterwards, and the text and custom flag stay as set in the
 * constructor.
 */
package com.calmenix.app3.model;

public class TasbeehSelectionModel {
    private String text;
    private boolean isSelected;
    private boolean isCustom; // هل هذا عنصر مخصص؟

    public TasbeehSelectionModel(String text, boolean isSelected, boolean isCustom) {
        this.text = text;
        this.isSelected = isSelected;
        this.isCustom = isCustom;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
