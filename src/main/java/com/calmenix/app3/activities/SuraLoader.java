package com.calmenix.app3.activities;

import android.text.TextUtils;
import android.util.Log;

import com.calmenix.app3.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the reader's surah from res/raw/quran.txt off the UI thread, then shows its verses and
 * their translation on it. Each line of the file is one verse: "surah|verse|text|translation".
 */
public class SuraLoader implements Runnable {

    public final QoranActivity owner;
    public final int selector;

    public SuraLoader(QoranActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void run() {
        String sura = owner.currentSura;
        String number = String.valueOf(owner.currentIndex + 1);
        ArrayList<String> verses = new ArrayList<>();
        StringBuilder translation = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                owner.getResources().openRawResource(R.raw.quran), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] fields = line.split("\\|");
                if (fields.length == 4 && fields[0].equals(number)) {
                    verses.add(fields[2] + " ﴿" + fields[1] + "﴾");
                    translation.append(fields[1]).append(". ").append(fields[3]).append('\n');
                }
            }
        } catch (IOException e) {
            Log.e("SuraLoader", "Cannot read the surah text", e);
        }
        owner.runOnUiThread(() -> {
            // A later surah (next/previous) may have replaced this one while it loaded.
            if (owner.isFinishing() || !sura.equals(owner.currentSura)) {
                return;
            }
            owner.verseList.clear();
            owner.verseList.addAll(verses);
            owner.verseText.setText(verses.isEmpty() ? "نص هذه السورة غير متوفر حالياً" : TextUtils.join(" ", verses));
            owner.translationText.setText(translation.toString().trim());
        });
    }
}
