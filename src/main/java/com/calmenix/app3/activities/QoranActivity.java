/*
 * Shows one sura of the Quran by name, with a favourite icon, a title and adjustable verse text.
 * onCreate binds the views, shows or hides the banner ad and the font controls depending on
 * AppUtils.isRtl, and applies saved text size and alignment. It then reads the sura name left in
 * AppData.currentSuraName and hands it to showSura. If that name is missing, the activity closes
 * instead. showSura records the current sura, refreshes the favourite state and starts a
 * background SuraLoader to fill in the verse text.
 */
package com.calmenix.app3.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenix.app3.R;
import com.calmenix.app3.model.SavedObj;
import com.calmenix.app3.sharedPreferences.SavedDataSP;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdInitListener;
import ads.AdsUtils;
import data.AppData;
import fonts.FontUtils;
import helpers.ActivityHelper;
import utils.AppUtils;

public class QoranActivity extends BaseActivity {

    /**
     * Sura names in order; showSura finds the current sura's position through the suraNames copy
     * of this array, so a name that is not listed gives an index of -1.
     */
    public static final String[] surahNames = {
            "الفاتحة", "البقرة", "آل عمران", "النساء", "المائدة", "الأنعام", "الأعراف", "الأنفال", "التوبة", "يونس", "هود",
            "يوسف", "الرعد", "إبراهيم", "الحجر", "النحل", "الإسراء", "الكهف", "مريم", "طه", "الأنبياء", "الحج", "المؤمنون",
            "النور", "الفرقان", "الشعراء", "النمل", "القصص", "العنكبوت", "الروم", "لقمان", "السجدة", "الأحزاب", "سبأ",
            "فاطر", "يس", "الصافات", "ص", "الزمر", "غافر", "فصلت", "الشورى", "الزخرف", "الدخان", "الجاثية", "الأحقاف",
            "محمد", "الفتح", "الحجرات", "ق", "الذاريات", "الطور", "النجم", "القمر", "الرحمن", "الواقعة", "الحديد",
            "المجادلة", "الحشر", "الممتحنة", "الصف", "الجمعة", "المنافقون", "التغابن", "الطلاق", "التحريم", "الملك",
            "القلم", "الحاقة", "المعارج", "نوح", "الجن", "المزمل", "المدثر", "القيامة", "الإنسان", "المرسلات", "النبأ",
            "النازعات", "عبس", "التكوير", "الإنفطار", "المطففين", "الإنشقاق", "البروج", "الطارق", "الأعلى", "الغاشية",
            "الفجر", "البلد", "الشمس", "الليل", "الضحى", "الشرح", "التين", "العلق", "القدر", "البينة", "الزلزلة",
            "العاديات", "القارعة", "التكاثر", "العصر", "الهمزة", "الفيل", "قريش", "الماعون", "الكوثر", "الكافرون",
            "النصر", "المسد", "الإخلاص", "الفلق", "الناس"
    };

    public ArrayList<String> suraNames;
    public RelativeLayout firstPanel, secondPanel,secondPanelRight,fourthPanel,fifthPanel;
    public ImageView favoriteIcon;

    public ImageView fontUpIcon,fontDownIcon;
    public TextView verseText;

    public TextView suraTitle;
    public TextView translationText;

    public AdView adView;
    public LinearLayout controlsLayout;

    /**
     * Current sura, favourite flag and index are set by showSura and checkIfFavoriteInQuraan; they
     * are public, and the activity itself is passed to every click listener and to the loader.
     */
    public String currentSura;
    public boolean isFavorite;
    public ArrayList verseList = new ArrayList<>();
    public int currentIndex = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_new_quraan);
        // The banner ad is requested only when the layout is not right-to-left; in right-to-left
        // mode it is hidden and never loaded.
        MobileAds.initialize(this, new AdInitListener(16));
        adView = findViewById(R.id.adView);
        if (!AppUtils.isRtl(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            adView.loadAd(adRequest);
        }else {
            adView.setVisibility(View.GONE);

        }

        suraTitle = findViewById(R.id.suraTitle);
        firstPanel = findViewById(R.id.firstPanel);
        secondPanel = findViewById(R.id.secondPanel);
        favoriteIcon = findViewById(R.id.favoriteIcon);
        verseText = findViewById(R.id.verseText);
        translationText = findViewById(R.id.translationText);
        secondPanelRight = findViewById(R.id.secondPanelRight);
        fourthPanel = findViewById(R.id.fourthPanel);
        fifthPanel = findViewById(R.id.fifthPanel);
        controlsLayout=findViewById(R.id.controlsLayout);
        fontUpIcon = findViewById(R.id.fontUpIcon);
        fontDownIcon = findViewById(R.id.fontDownIcon);
        suraTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        // Reads the same "quran_font_size" preference that changeFontSize writes, so the size
        // chosen last time is restored, with 24sp when nothing is saved yet.
        verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getFloat("quran_font_size", 24.0f));
        translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);

        // Must be built before showSura runs below, because showSura calls indexOf on this list.
        suraNames = new ArrayList<>(Arrays.asList(surahNames));
        suraTitle.setTypeface(FontUtils.loadTypeface(this,R.font.omran));
        translationText.setTypeface(FontUtils.loadTypeface(this,R.font.omran));
        // Only right-to-left mode honours the saved alignment preference; otherwise both texts are
        // forced to view-start.
        if(AppUtils.isRtl(this)) {
            SharedPreferences prefs = getSharedPreferences("alignment_preferences", MODE_PRIVATE);
            int selectedAlignment = prefs.getInt("selected_alignment", View.TEXT_ALIGNMENT_VIEW_START);
            verseText.setTextAlignment(selectedAlignment);
            translationText.setTextAlignment(selectedAlignment);
        }else {
            verseText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            translationText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }

        // Each panel gets a listener holding this activity and its own integer code.
        firstPanel.setOnClickListener(new QoranClickListener(this, 3));

        secondPanel.setOnClickListener(new QoranClickListener(this, 4));

        fourthPanel.setOnClickListener(new QoranClickListener(this, 0));

        secondPanelRight.setOnClickListener(new QoranClickListener(this, 1));

        fifthPanel.setOnClickListener(new QoranClickListener(this, 2));

        // The font size buttons exist only in right-to-left mode; otherwise the whole controls row
        // is hidden.
        if(AppUtils.isRtl(this)) {
            controlsLayout.setVisibility(View.VISIBLE);
            fontUpIcon.setOnClickListener(v -> changeFontSize(true));
            fontDownIcon.setOnClickListener(v -> changeFontSize(false));
        }else {
            controlsLayout.setVisibility(View.GONE);
        }



        // The sura is chosen elsewhere and passed through this static field; if it is null, a
        // toast is shown, the error is logged and the activity finishes without showing anything.
        String initialSuraName = AppData.currentSuraName;
        if (initialSuraName != null) {
            showSura(initialSuraName);
        } else {
            Toast.makeText(this, "حدث خطأ، يرجى اختيار السورة مرة أخرى", Toast.LENGTH_SHORT).show();
            Log.e("QoranActivity", "Initial Sura name from static instance is null.");
            finish();
        }
    }
    /**
     * Steps the saved verse size by 2sp, only while it is under 40 to grow or over 18 to shrink,
     * so from the default 24 it moves 24, 26, ... 40 and stops; at 18 a decrease leaves it at 18.
     */
    public final void changeFontSize(boolean increase) {
        SharedPreferences settings = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        float currentSize = settings.getFloat("quran_font_size", 24.0f);
        float newSize = currentSize;

        if (increase && currentSize < 40) {
            newSize += 2;
        } else if (!increase && currentSize > 18) {
            newSize -= 2;
        }

        // The value is saved and applied even when it did not change.
        SharedPreferences.Editor editor = getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit();
        editor.putFloat("quran_font_size", newSize);
        editor.apply();

        verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize);
    }

    /**
     * Updates the shared static name as well as the local fields, so the selection survives in
     * AppData for later screens.
     */
    public final void showSura(String suraName) {
        currentSura = suraName;
        AppData.currentSuraName = suraName;
        currentIndex = suraNames.indexOf(suraName);

        suraTitle.setText(currentSura);

        checkIfFavoriteInQuraan();

        // This placeholder stays visible while the SuraLoader thread started below runs.
        verseText.setText("جاري تحميل السورة...");
        // Loads the sura text off the UI thread
        new Thread(new SuraLoader(this, 0)).start();
    }

    /**
     * Scans the saved surahs for an exact title match with currentSura and stops at the first hit;
     * an empty list just logs and leaves the result false.
     */
    private void checkIfFavoriteInQuraan() {
        boolean isFavoriteqraan = false;
        String suraName = currentSura;
        ArrayList<SavedObj> savedSurahs = SavedDataSP.getSavedSurahs(this);
        if (!savedSurahs.isEmpty()){
            Log.e("TAG", "checkIfFavoriteInQuraan: " + savedSurahs.size());
            for (int i = 0; i < savedSurahs.size(); i++) {
                if(savedSurahs.get(i).getTitle().equals(suraName)){
                    isFavoriteqraan = true;

                    break;
                }

            }
        }else {
            Log.e("TAG", "savedSurahs.isEmpty(): " + savedSurahs.size());

        }
        // The icon and the isFavorite field are both set from the same result, so they always
        // agree after this call.
        favoriteIcon.setImageResource(isFavoriteqraan ? R.drawable.nws_fvrt_clicked : R.drawable.nws_fvrt_icon);
        this.isFavorite = isFavoriteqraan;
    }

}
