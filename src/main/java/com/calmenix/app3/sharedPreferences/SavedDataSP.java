package com.calmenix.app3.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.calmenix.app3.model.SavedObj;
import com.google.gson.Gson;

import java.util.ArrayList;

import data.SharedDoaaData;

/**
 * The favourites: the saved surahs and doaas, kept as one Gson JSON list of SavedObj in one
 * preferences file. A surah is saved by its name; a doaa by its title with its short texts.
 */
public class SavedDataSP {

    public static final String PREFS = "SavedDataSP";
    public static final String KEY_SAVED = "saved_list";
    public static final String SURAH = "surah";
    public static final String DOAA = "doaa";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Every saved item in the order it was saved; empty, never null, before the first save. */
    static ArrayList<SavedObj> getAll(Context context) {
        String json = prefs(context).getString(KEY_SAVED, null);
        ArrayList<SavedObj> all = json == null ? null : new Gson().fromJson(json, new SavedObjListTypeToken().getType());
        return all == null ? new ArrayList<>() : all;
    }

    static void saveAll(Context context, ArrayList<SavedObj> all) {
        prefs(context).edit().putString(KEY_SAVED, new Gson().toJson(all)).apply();
    }

    static ArrayList<SavedObj> getSaved(Context context, String category) {
        ArrayList<SavedObj> saved = new ArrayList<>();
        for (SavedObj item : getAll(context)) {
            if (category.equals(item.getCategory())) {
                saved.add(item);
            }
        }
        return saved;
    }

    static void add(Context context, String category, String title, ArrayList<String> texts) {
        ArrayList<SavedObj> all = getAll(context);
        all.add(new SavedObj(category, title, texts));
        saveAll(context, all);
    }

    static void remove(Context context, String category, String title) {
        ArrayList<SavedObj> all = getAll(context);
        all.removeIf(item -> category.equals(item.getCategory()) && title.equals(item.getTitle()));
        saveAll(context, all);
    }

    public static ArrayList<SavedObj> getSavedSurahs(Context context) {
        return getSaved(context, SURAH);
    }

    public static void saveSurahToFavorites(Context context, String surahName) {
        add(context, SURAH, surahName, new ArrayList<>());
    }

    public static void removeSurahFromFavorites(Context context, String surahName) {
        remove(context, SURAH, surahName);
    }

    public static ArrayList<SavedObj> getSavedDoaas(Context context) {
        return getSaved(context, DOAA);
    }

    /** The saved doaas as the lists show them: each title with its short texts. */
    public static ArrayList<DoaaTitleAndSmalList> getFavoriteDoaas(Context context) {
        ArrayList<DoaaTitleAndSmalList> doaas = new ArrayList<>();
        for (SavedObj item : getSavedDoaas(context)) {
            doaas.add(new DoaaTitleAndSmalList(item.getTitle(), item.getSavedText()));
        }
        return doaas;
    }

    public static boolean isDoaaFavorited(Context context, String title) {
        for (SavedObj item : getSavedDoaas(context)) {
            if (item.getTitle().equals(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the doaa the details screen shows (SharedDoaaData.doaaTitleAndSmalList) under its
     * title, with its short texts, so Favorites can open it again without its group's list.
     */
    public static void saveDoaaToFavorites(Context context, String title, int index) {
        DoaaTitleAndSmalList shown = SharedDoaaData.doaaTitleAndSmalList;
        add(context, DOAA, title, shown != null && title.equals(shown.getTitle()) ? shown.getSmallList() : new ArrayList<>());
    }

    public static void removeDoaaFromFavorites(Context context, String title) {
        remove(context, DOAA, title);
    }
}
