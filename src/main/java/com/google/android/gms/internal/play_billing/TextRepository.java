package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's own short doaa texts (supplications from the Quran's surahs) that the widgets show.
 */
public class TextRepository {

    public static ArrayList<String> getTexts() {
        return new ArrayList<>(Arrays.asList(
                "رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً وَفِي الْآخِرَةِ حَسَنَةً وَقِنَا عَذَابَ النَّارِ (البقرة)",
                "رَبِّ اشْرَحْ لِي صَدْرِي وَيَسِّرْ لِي أَمْرِي (طه)",
                "رَبِّ زِدْنِي عِلْمًا (طه)",
                "رَبَّنَا لَا تُزِغْ قُلُوبَنَا بَعْدَ إِذْ هَدَيْتَنَا (آل عمران)",
                "رَبِّ اجْعَلْنِي مُقِيمَ الصَّلَاةِ وَمِنْ ذُرِّيَّتِي (إبراهيم)"));
    }
}
