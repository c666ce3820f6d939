package com.google.android.gms.internal.play_billing;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The app's own store of the background-reminder phrases (not a Play Billing class): Gson JSON of
 * title -> "1" (marked for reminders) or "0", in TassbehInBackGroundListPreference/my_array, as
 * TasbeehListActivity.saveCounterState writes it.
 */
public class TasbeehPreferences {

    /** Every phrase with its mark; empty before the first phrase. */
    public static HashMap<String, String> getAll(Context context) {
        String json = context.getSharedPreferences("TassbehInBackGroundListPreference", Context.MODE_PRIVATE)
                .getString("my_array", null);
        HashMap<String, String> map = json == null ? null
                : new Gson().fromJson(json, TypeToken.getParameterized(HashMap.class, String.class, String.class).getType());
        return map == null ? new HashMap<>() : map;
    }

    /** Adds the phrase unmarked; a phrase already there keeps its mark. */
    public static void add(Context context, String title) {
        HashMap<String, String> map = getAll(context);
        if (!map.containsKey(title)) {
            map.put(title, "0");
            context.getSharedPreferences("TassbehInBackGroundListPreference", Context.MODE_PRIVATE).edit()
                    .putString("my_array", new Gson().toJson(map)).apply();
        }
    }
}
