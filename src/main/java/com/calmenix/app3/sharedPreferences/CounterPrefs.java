package com.calmenix.app3.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The tasbeeh phrases and their counts, kept as Gson JSON in one preferences file.
 */
public class CounterPrefs {

    public static final String PREFS = "CounterPrefs";
    public static final String KEY_TASBEEH_MAP = "tasbeeh_map";
    public static final String KEY_COUNT_LIST = "count_list";
    public static final String KEY_SWITCH_STATES = "prayer_switch_states";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The phrases in the order they were added, each with its count; null before the first add. */
    public static HashMap<String, Integer> getTasbeehMap(Context context) {
        String json = prefs(context).getString(KEY_TASBEEH_MAP, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json,
                TypeToken.getParameterized(LinkedHashMap.class, String.class, Integer.class).getType());
    }

    public static void addTasbeeh(Context context, String title) {
        HashMap<String, Integer> map = getTasbeehMap(context);
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put(title, 0);
        prefs(context).edit().putString(KEY_TASBEEH_MAP, new Gson().toJson(map)).apply();
    }

    /**
     * A counter of the Counter screen: a phrase of the tasbeeh map with a count of "0" in the count
     * list, at the same index (the count list holds the counts of the map's first phrases).
     */
    public static void addCounter(Context context, String title) {
        addTasbeeh(context, title);
        ArrayList<String> counts = getCountList(context);
        if (counts == null) {
            counts = new ArrayList<>();
        }
        counts.add("0");
        saveCountList(context, counts);
    }

    public static ArrayList<String> getCountList(Context context) {
        String json = prefs(context).getString(KEY_COUNT_LIST, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, String.class).getType());
    }

    public static void saveCountList(Context context, ArrayList<String> counts) {
        prefs(context).edit().putString(KEY_COUNT_LIST, new Gson().toJson(counts)).apply();
    }

    /** The six prayer alarm switches, "1" on and "0" off, Fajr to Isha; null before the first save. */
    public static ArrayList<String> loadSwitchStates(Context context) {
        String json = prefs(context).getString(KEY_SWITCH_STATES, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, String.class).getType());
    }

    public static void saveSwitchStates(Context context, List<String> states) {
        prefs(context).edit().putString(KEY_SWITCH_STATES, new Gson().toJson(states)).apply();
    }
}
