/*
 * Shows a fixed list of Islamic occasions in a vertical RecyclerView, each with an approximate
 * date label and an on/off flag read from private shared preferences, and puts a banner ad and an
 * interstitial ad request on the screen. onCreate sets things up in a fixed order: it opens the
 * preferences handle, then sets up the toolbar, then builds the event list whose flags come from
 * isEventEnabled, then attaches the adapter, and last starts the ad requests. onBackPressed shows
 * the interstitial when the field holds one, then continues with the normal back navigation either
 * way.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.ReligiousEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import adapters.EventsAdapter;
import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import listeners.ClickListener;

public class ReligiousEventsActivity extends BaseActivity {
    /**
     * Shown by onBackPressed only when non-null. Nothing in this class assigns it, so it stays
     * null unless something else sets this public field.
     */
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    public RecyclerView eventsList;
    public EventsAdapter adapter;
    /**
     * Filled once in onCreate. Each flag is a snapshot of the preference at that moment, so a
     * preference written later does not change the list through this class.
     */
    public ArrayList<ReligiousEvent> events;
    public SharedPreferences preferences;

    public static final int DEFAULT_MODE = 0;
    private static final String CLASS_LABEL = "ReligiousEventsActivity";

    @Override
    public final void onBackPressed() {
        // A null check is the only guard here; a non-null ad is shown at once.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d(CLASS_LABEL, "The interstitial ad wasn't ready yet.");
        }

        // Runs in both branches, so the screen always leaves on back, whether or not an ad was
        // shown.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_religious_events);
        // Must be assigned before the events are built, because every isEventEnabled call reads
        // this field; moving the list above this line would throw a NullPointerException.
        preferences = getSharedPreferences("ReligiousEventsPrefs", MODE_PRIVATE);

        // TOOLBAR INITIALIZATION
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Taps on the navigation icon go to ClickListener rather than to the default up handling.
        toolbar.setNavigationOnClickListener(new ClickListener(this, 13));

        // RECYCLERVIEW INITIALIZATION
        eventsList = findViewById(R.id.events_list);
        eventsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // ARRAYLIST INITIALIZATION
        events = new ArrayList<>();
        // Every entry has its own key with the year in it, so the same occasion in different years
        // has separate flags; for example, isra_miraj_2025 and isra_miraj_2026 are read
        // independently. The date text is only shown and is never parsed.
        events.add(new ReligiousEvent("الإسراء والمعراج", "27 يناير 2025 (تقريبي)", isEventEnabled("isra_miraj_2025")));
        events.add(new ReligiousEvent("بداية رمضان", "1 مارس 2025 (تقريبي)", isEventEnabled("ramadan_start_2025")));
        events.add(new ReligiousEvent("عيد الفطر", "31 مارس 2025 (تقريبي)", isEventEnabled("eid_fitr_2025")));
        events.add(new ReligiousEvent("عيد الأضحى", "7 يونيو 2025 (تقريبي)", isEventEnabled("eid_adha_2025")));
        events.add(new ReligiousEvent("رأس السنة الهجرية", "26 يونيو 2025 (تقريبي)", isEventEnabled("hijri_new_year_2025")));
        events.add(new ReligiousEvent("المولد النبوي الشريف", "4 سبتمبر 2025 (تقريبي)", isEventEnabled("mawlid_nabawi_2025")));

        events.add(new ReligiousEvent("الإسراء والمعراج", "16 يناير 2026 (تقريبي)", isEventEnabled("isra_miraj_2026")));
        events.add(new ReligiousEvent("بداية رمضان", "19 فبراير 2026 (تقريبي)", isEventEnabled("ramadan_start_2026")));
        events.add(new ReligiousEvent("عيد الفطر", "21 مارس 2026 (تقريبي)", isEventEnabled("eid_fitr_2026")));
        events.add(new ReligiousEvent("عيد الأضحى", "28 مايو 2026 (تقريبي)", isEventEnabled("eid_adha_2026")));
        events.add(new ReligiousEvent("رأس السنة الهجرية", "17 يونيو 2026 (تقريبي)", isEventEnabled("hijri_new_year_2026")));
        events.add(new ReligiousEvent("المولد النبوي الشريف", "25 أغسطس 2026 (تقريبي)", isEventEnabled("mawlid_nabawi_2026")));

        events.add(new ReligiousEvent("الإسراء والمعراج", "6 يناير 2027 (تقريبي)", isEventEnabled("isra_miraj_2027")));
        events.add(new ReligiousEvent("بداية رمضان", "8 فبراير 2027 (تقريبي)", isEventEnabled("ramadan_start_2027")));
        events.add(new ReligiousEvent("عيد الفطر", "10 مارس 2027 (تقريبي)", isEventEnabled("eid_fitr_2027")));
        events.add(new ReligiousEvent("عيد الأضحى", "18 مايو 2027 (تقريبي)", isEventEnabled("eid_adha_2027")));
        events.add(new ReligiousEvent("رأس السنة الهجرية", "7 يونيو 2027 (تقريبي)", isEventEnabled("hijri_new_year_2027")));
        events.add(new ReligiousEvent("المولد النبوي الشريف", "15 أغسطس 2027 (تقريبي)", isEventEnabled("mawlid_nabawi_2027")));

        // From this group on, each year adds five entries instead of six and starts with the start
        // of Ramadan. All the years together give 33 events.
        events.add(new ReligiousEvent("بداية رمضان", "28 يناير 2028 (تقريبي)", isEventEnabled("ramadan_start_2028")));
        events.add(new ReligiousEvent("عيد الفطر", "27 فبراير 2028 (تقريبي)", isEventEnabled("eid_fitr_2028")));
        events.add(new ReligiousEvent("عيد الأضحى", "6 مايو 2028 (تقريبي)", isEventEnabled("eid_adha_2028")));
        events.add(new ReligiousEvent("رأس السنة الهجرية", "26 مايو 2028 (تقريبي)", isEventEnabled("hijri_new_year_2028")));
        events.add(new ReligiousEvent("المولد النبوي الشريف", "3 أغسطس 2028 (تقريبي)", isEventEnabled("mawlid_nabawi_2028")));

        events.add(new ReligiousEvent("بداية رمضان", "17 يناير 2029 (تقريبي)", isEventEnabled("ramadan_start_2029")));
        events.add(new ReligiousEvent("عيد الفطر", "16 فبراير 2029 (تقريبي)", isEventEnabled("eid_fitr_2029")));
        events.add(new ReligiousEvent("عيد الأضحى", "26 أبريل 2029 (تقريبي)", isEventEnabled("eid_adha_2029")));
        events.add(new ReligiousEvent("رأس السنة الهجرية", "16 مايو 2029 (تقريبي)", isEventEnabled("hijri_new_year_2029")));
        events.add(new ReligiousEvent("المولد النبوي الشريف", "24 يوليو 2029 (تقريبي)", isEventEnabled("mawlid_nabawi_2029")));

        events.add(new ReligiousEvent("بداية رمضان", "6 يناير 2030 (تقريبي)", isEventEnabled("ramadan_start_2030")));
        events.add(new ReligiousEvent("عيد الفطر", "5 فبراير 2030 (تقريبي)", isEventEnabled("eid_fitr_2030")));
        events.add(new ReligiousEvent("عيد الأضحى", "16 أبريل 2030 (تقريبي)", isEventEnabled("eid_adha_2030")));
        events.add(new ReligiousEvent("رأس السنة الهجرية", "5 مايو 2030 (تقريبي)", isEventEnabled("hijri_new_year_2030")));
        events.add(new ReligiousEvent("المولد النبوي الشريف", "14 يوليو 2030 (تقريبي)", isEventEnabled("mawlid_nabawi_2030")));

        // ADAPTER INITIALIZATION
        adapter = new EventsAdapter(events, this);
        eventsList.setAdapter(adapter);

        // Initialization starts before either ad is loaded. AdInitListener receives its completion
        // callback.
        MobileAds.initialize(this, new AdInitListener(21));
        bannerAd = findViewById(R.id.banner_ad);
        AdRequest adRequest = AdsUtils.createAdRequest();
        // The banner always gets a request here; this screen has no premium check.
        bannerAd.loadAd(adRequest);

        // The interstitial uses a plain request built here rather than AdsUtils.createAdRequest().
        // The load is asynchronous, and its result goes to AdLoadListener.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", interstitialAdRequest, new AdLoadListener(this, 7));
    }

    public final boolean isEventEnabled(String eventKey) {
        // Returns false for any key that was never written, so every event starts disabled until
        // its exact key is stored as true.
        return preferences.getBoolean(eventKey, false);
    }

}
