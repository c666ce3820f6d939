package com.calmenix.app3.sharedPreferences;

import com.calmenix.app3.model.SavedObj;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A TypeToken subclass that keeps the generic ArrayList<SavedObj> type available to Gson
 * at runtime.
 */
class SavedObjListTypeToken extends TypeToken<ArrayList<SavedObj>> {
    public SavedObjListTypeToken() {
    }
}
