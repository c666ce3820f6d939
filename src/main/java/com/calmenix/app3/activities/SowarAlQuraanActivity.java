/*
 * Lists the names of the Quran's surahs in a two-column grid, lets the user filter them through a
 * search field, and opens QoranActivity for the one picked. onCreate applies the settings, sets up
 * the banner only for non-premium users, sets the typefaces, fills the list from string resources
 * in mushaf order, and then wires the adapter, the search watcher and two category click
 * listeners. onSurahSelected hands the choice to QoranActivity through the static
 * AppData.currentSuraName rather than through Intent extras.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import adapters.NameAdapter;
import ads.AdInitListener;
import ads.AdsUtils;
import data.AppData;
import fonts.FontUtils;
import helpers.ActivityHelper;
import listeners.ItemClickListener;
import utils.AppUtils;

public class SowarAlQuraanActivity extends BaseActivity implements ItemClickListener {
    public AdView bannerAd;
    public TextView titleView, headerText;
    public EditText searchField;
    public RecyclerView surahList;
    public RelativeLayout firstCategoryLayout, secondCategoryLayout;
    /**
     * A raw ArrayList filled by AdsUtils.addSurah; its element type depends on that helper.
     */
    public ArrayList surahs;
    /**
     * Kept as a public field along with surahs; the activity itself is passed to SearchTextWatcher
     * and CategoryClickListener.
     */
    public NameAdapter adapter;

    public static final int DEFAULT_MODE = 0;

    /**
     * Runs as the ItemClickListener callback. The name is stored in the static field before
     * startActivity because the Intent carries no extras, so the chosen surah reaches the next
     * screen only through AppData. Each new selection overwrites the last.
     */
    @Override
    public final void onSurahSelected(String surahName) {
        AppData.currentSuraName = surahName;
        startActivity(new Intent(this, QoranActivity.class));
        // Must come right after startActivity to replace the default transition for that launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so its effect is in place when the layout inflates.
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_sowar_alquraan);

        // Initialization runs for every user, premium or not; only the banner load depends on
        // premium status.
        MobileAds.initialize(this, new AdInitListener(23));
        bannerAd = findViewById(R.id.adView);
        // For premium users the banner is set to GONE, so it takes no layout space and no request
        // is made. Everyone else gets a request from AdsUtils.
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            bannerAd.loadAd(adRequest);
        } else {
            bannerAd.setVisibility(View.GONE);
        }

        // These lookups need setContentView to have run first. Note that firstCategoryLayout is
        // R.id.header_layout and secondCategoryLayout is R.id.layout2; the two are wired as
        // category buttons at the end of onCreate.
        titleView = findViewById(R.id.title);
        firstCategoryLayout = findViewById(R.id.header_layout);
        surahList = findViewById(R.id.children_list);
        searchField = findViewById(R.id.search_field);
        headerText = findViewById(R.id.sub_title);
        secondCategoryLayout = findViewById(R.id.layout2);

        // loadTypeface is called once for each of the three views, with the same font resource
        // each time.
        titleView.setTypeface(FontUtils.loadTypeface(this, R.font.arsenalreg));
        searchField.setTypeface(FontUtils.loadTypeface(this, R.font.arsenalreg));
        headerText.setTypeface(FontUtils.loadTypeface(this, R.font.arsenalreg));

        // A fresh list on every onCreate, followed by 114 addSurah calls running from Al-Fatihah
        // to An-Nas in mushaf order. Each call gets this context, a string resource ID and the
        // target list. Adding, removing or reordering a line changes what the grid shows and where
        // each entry sits.
        surahs = new ArrayList<>();
        AdsUtils.addSurah(this, R.string.surah_al_fatihah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_baqarah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_imran, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_nisa, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_maidah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_anam, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_araf, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_anfal, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_tawbah, surahs);
        AdsUtils.addSurah(this, R.string.surah_yunus, surahs);
        AdsUtils.addSurah(this, R.string.surah_hud, surahs);
        AdsUtils.addSurah(this, R.string.surah_yusuf, surahs);
        AdsUtils.addSurah(this, R.string.surah_ar_rad, surahs);
        AdsUtils.addSurah(this, R.string.surah_ibrahim, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_hijr, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_nahl, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_isra, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_kahf, surahs);
        AdsUtils.addSurah(this, R.string.surah_maryam, surahs);
        AdsUtils.addSurah(this, R.string.surah_taha, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_anbiya, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_hajj, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_muminun, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_nur, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_furqan, surahs);
        AdsUtils.addSurah(this, R.string.surah_ash_shuara, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_naml, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_qasas, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_ankabut, surahs);
        AdsUtils.addSurah(this, R.string.surah_ar_rum, surahs);
        AdsUtils.addSurah(this, R.string.surah_luqman, surahs);
        AdsUtils.addSurah(this, R.string.surah_as_sajdah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_ahzab, surahs);
        AdsUtils.addSurah(this, R.string.surah_saba, surahs);
        AdsUtils.addSurah(this, R.string.surah_fatir, surahs);
        AdsUtils.addSurah(this, R.string.surah_yasin, surahs);
        AdsUtils.addSurah(this, R.string.surah_as_saffat, surahs);
        AdsUtils.addSurah(this, R.string.surah_sad, surahs);
        AdsUtils.addSurah(this, R.string.surah_az_zumar, surahs);
        AdsUtils.addSurah(this, R.string.surah_ghafir, surahs);
        AdsUtils.addSurah(this, R.string.surah_fussilat, surahs);
        AdsUtils.addSurah(this, R.string.surah_ash_shura, surahs);
        AdsUtils.addSurah(this, R.string.surah_az_zukhruf, surahs);
        AdsUtils.addSurah(this, R.string.surah_ad_dukhan, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_jathiyah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_ahqaf, surahs);
        AdsUtils.addSurah(this, R.string.surah_muhammad, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_fath, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_hujurat, surahs);
        AdsUtils.addSurah(this, R.string.surah_qaf, surahs);
        AdsUtils.addSurah(this, R.string.surah_adh_dhariyat, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_tur, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_najm, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_qamar, surahs);
        AdsUtils.addSurah(this, R.string.surah_ar_rahman, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_waqiah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_hadid, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_mujadilah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_hashr, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_mumtahanah, surahs);
        AdsUtils.addSurah(this, R.string.surah_as_saff, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_jumuah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_munafiqun, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_taghabun, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_talaq, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_tahrim, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_mulk, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_qalam, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_haqqah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_maarij, surahs);
        AdsUtils.addSurah(this, R.string.surah_nuh, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_jinn, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_muzzammil, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_muddaththir, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_qiyamah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_insan, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_mursalat, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_naba, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_naziat, surahs);
        AdsUtils.addSurah(this, R.string.surah_abasa, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_takwir, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_infitar, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_mutaffifin, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_inshiqaq, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_buruj, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_tariq, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_ala, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_ghashiyah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_fajr, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_balad, surahs);
        AdsUtils.addSurah(this, R.string.surah_ash_shams, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_layl, surahs);
        AdsUtils.addSurah(this, R.string.surah_ad_duha, surahs);
        AdsUtils.addSurah(this, R.string.surah_ash_sharh, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_tin, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_alaq, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_qadr, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_bayyinah, surahs);
        AdsUtils.addSurah(this, R.string.surah_az_zalzalah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_adiyat, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_qariah, surahs);
        AdsUtils.addSurah(this, R.string.surah_at_takathur, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_asr, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_humazah, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_fil, surahs);
        AdsUtils.addSurah(this, R.string.surah_quraysh, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_maun, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_kawthar, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_kafirun, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_nasr, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_masad, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_ikhlas, surahs);
        AdsUtils.addSurah(this, R.string.surah_al_falaq, surahs);
        AdsUtils.addSurah(this, R.string.surah_an_nas, surahs);

        // The grid spans two columns, so the 114 entries fill 57 rows.
        surahList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        surahList.setLayoutManager(layoutManager);
        // The activity is passed both as the context and as the ItemClickListener whose
        // onSurahSelected is overridden above. The final true is passed through to NameAdapter,
        // which gives it its meaning.
        adapter = new NameAdapter(this, surahs, this, true);
        surahList.setAdapter(adapter);

        // Added only after the adapter and the surahs field are assigned, so the watcher gets an
        // activity whose list and adapter are already set up.
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        // Both layouts share CategoryClickListener and differ only in the integer passed: 1 for
        // header_layout and 0 for layout2.
        firstCategoryLayout.setOnClickListener(new CategoryClickListener(this, 1));
        secondCategoryLayout.setOnClickListener(new CategoryClickListener(this, 0));
    }

}
