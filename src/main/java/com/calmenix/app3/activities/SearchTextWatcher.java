package com.calmenix.app3.activities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * The surah list's search: shows the names that contain the typed text; an empty field shows
 * them all again.
 */
public class SearchTextWatcher implements TextWatcher {

    public final SowarAlQuraanActivity owner;

    public SearchTextWatcher(SowarAlQuraanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        ArrayList<String> matches = new ArrayList<>();
        for (Object name : owner.surahs) {
            if (((String) name).contains(query)) {
                matches.add((String) name);
            }
        }
        owner.adapter.updateList(matches);
    }
}
