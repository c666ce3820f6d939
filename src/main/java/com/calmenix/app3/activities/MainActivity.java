/*
 * Runs the main screen. A bottom navigation bar switches between four tab fragments and a More
 * fragment, all added once to one container and then shown or hidden. onCreate requests update
 * info, registers an update listener, starts a billing connection, runs consent-gated ad setup for
 * non-premium users, and fills empty counter preferences with defaults. Update info is requested
 * again on every resume, and the update listener is unregistered in onDestroy. A settings change
 * is saved and then applied by recreating the activity, and a chosen product id is passed on to
 * BillingManager.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.calmenix.app3.sharedPreferences.CounterPrefs;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.ClickListener;
import billing.BillingConnectionCallback;
import callbacks.NavigationListener;
import fragments.MoreFragment;
import fragments.Tab1Fragment;
import fragments.Tab2Fragment;
import fragments.Tab3Fragment;
import fragments.Tab4Fragment;
import handlers.IdCallback;
import helpers.ActivityHelper;
import helpers.BillingListener;
import helpers.BillingManager;
import listeners.DoaaSelectionListener;
import listeners.ItemClickListener;
import listeners.SearchListener;
import listeners.SettingsListener;
import utils.AppUtils;

public class MainActivity extends BaseActivity implements SettingsListener, ItemClickListener, SearchListener, DoaaSelectionListener, BillingListener, NavigationListener {

    /**
     * Fetched when the activity object is built, before onCreate. Every tab transaction and the
     * tag lookup in onActivityResult go through this one manager.
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Each tab object is made once per activity instance; recreate() builds a new activity and so
     * new tab objects.
     */
    public final Tab1Fragment tab1Fragment = new Tab1Fragment();
    public final Tab2Fragment tab2Fragment = new Tab2Fragment();
    public final Tab3Fragment tab3Fragment = new Tab3Fragment();
    public final Tab4Fragment tab4Fragment = new Tab4Fragment();
    /**
     * Starts on tab 1, the only tab fragment added at startup without being hidden.
     */
    public Fragment currentFragment = tab1Fragment;
    /**
     * Added under tag "5" and hidden in onCreate, before any tab is added.
     */
    public final MoreFragment moreFragment = new MoreFragment();
    /**
     * getAndSet(true) returns the old value, so only the first caller that sees false starts ad
     * initialisation; every later caller gets true and skips it.
     */
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    public BottomNavigationView bottomNav;
    public ConsentInformation consentInfo;
    public AdView adView;

    public BillingManager billingManager;

    public AppUpdateManager appUpdateManager;
    /**
     * Kept so that onDestroy unregisters the same instance that registerUpdateListener registered.
     */
    public UpdateListener updateListener;

    @Override
    public final void applyDisplaySetting(boolean isCheked) {
        // Saved before recreate() so the rebuilt activity finds the new value already stored.
        AppUtils.saveDisplaySetting(this,isCheked);
        recreate();
    }

    @Override
    public final void onQueryChanged(String newText) {

    }

    @Override
    public final void onItemSelected(DoaaTitleAndSmalList doaa, int position) {

    }

    @Override
    public final void onDoaaSelected(String productId) {
        // A product id that arrives before onCreate has created billingManager is dropped, with no
        // purchase started.
        if (billingManager != null) {
            billingManager.launchPurchase(MainActivity.this, productId);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The log treats request code 123 as the update flow; any other result, including a
        // cancel, is only logged and changes nothing.
        if (requestCode == 123) {
            if (resultCode != RESULT_OK) {
                Log.w("MainActivity", "Update flow failed! Result code: " + resultCode);
            }
        }


        // Runs for every request code, not only the update flow, whenever tab 2 is in the host
        // container.
        final Fragment taggedFragment = fragmentManager.findFragmentByTag("2");
        // findFragmentByTag returns null when nothing has tag "2", and instanceof is false for
        // null, so in that case nothing is refreshed.
        if (taggedFragment instanceof Tab2Fragment) {
            //tab 2
            final Tab2Fragment tab2Fragment = (Tab2Fragment) taggedFragment;
            tab2Fragment.refreshData();
            tab2Fragment.refreshViews();
            tab2Fragment.refreshState();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The tabs are added anew below, so fragments saved before a recreate() are not restored
        // beside them.
        super.onCreate(null);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_main);
        AppUtils.configureWindow(getWindow(), false);
        //fragment
        final FragmentTransaction moreTransaction = fragmentManager.beginTransaction();
        // The More fragment goes into the same container as the tabs, hidden, under tag "5".
        moreTransaction.add(R.id.nav_host_fragment, moreFragment, "5");
        moreTransaction.hide(moreFragment);
        moreTransaction.commit();


        //update
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // Must be assigned before registerUpdateListener(). onResume and onDestroy also rely on
        // it.
        this.appUpdateManager = appUpdateManager;
        // One update check at startup; its result goes to a MainActionListener built with 2.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainActionListener(this, 2));
        registerUpdateListener();


        adView = findViewById(R.id.adView);



        final BillingManager billingManager = new BillingManager(this, this);
        this.billingManager = billingManager;
        // startConnection returns at once, so billing is not yet connected when onCreate finishes;
        // the outcome reaches BillingConnectionCallback later.
        billingManager.billingClient.startConnection(new BillingConnectionCallback(billingManager, 12));



        // Premium users get no consent request and no ad setup, and the banner is hidden; the null
        // check covers a layout that has no adView.
        if (!AppUtils.isPremium( this)){
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .build();
            consentInfo = UserMessagingPlatform.getConsentInformation( this);
            // The consent update finishes later, and its outcome goes to the MainActionListener or
            // the IdCallback passed here.
            consentInfo.requestConsentInfoUpdate(  this, params,new MainActionListener(this , 1),new IdCallback(8));

            // If ready, initialise AdMob exactly once.
            if (consentInfo.canRequestAds() && !adsInitStarted.getAndSet(true)) {
                // canRequestAds() is read right after the request above is sent, so it reflects
                // consent already stored, not the answer to that request.
                MobileAds.initialize( this, new AdsInitCallback(this));
            }
        }else {
            if (adView!=null){
                adView.setVisibility(View.GONE);
            }
        }



        final HashMap<String, Integer> hashMap = CounterPrefs.getTasbeehMap(this);
        // Seeds seven default phrases when the map is missing or empty, which covers both a first
        // launch and a cleared store.
        if (hashMap == null ||hashMap.isEmpty()){
            CounterPrefs.addTasbeeh(this,"\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u064e\u0651\u0647\u064e");
            CounterPrefs.addTasbeeh(this,"\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0651\u0647\u0650");
            CounterPrefs.addTasbeeh(this,"\u0627\u0644\u0644\u0647 \u0627\u0643\u0628\u0631");
            CounterPrefs.addTasbeeh(this,"\u0633\u0628\u062d\u0627\u0646 \u0627\u0644\u0644\u0647\u0650 \u0648\u0628\u062d\u0645\u062f\u0650\u0647");
            CounterPrefs.addTasbeeh(this,"\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0648\u064e\u0628\u0650\u062d\u064e\u0645\u0652\u062f\u0650\u0647\u0650 \u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645");
            CounterPrefs.addTasbeeh(this,"\u0627\u0644\u0644\u0647\u0645 \u0635\u0651\u0644\u0650 \u0648\u0633\u064e\u0644\u0651\u0645\u0652 \u0639\u064e\u0644\u06d3\u0650 \u0646\u064e\u0628\u0650\u064a\u0652\u0646\u064e\u0627\u0645\u064f\u062d\u064e\u0645\u062f \ufdfa");
            CounterPrefs.addTasbeeh(this,"\u0627\u0636\u0641 \u0627\u0644\u0645\u0632\u064a\u062f");
        }

        final ArrayList<String> arrayList = CounterPrefs.getCountList(this);
        // Stores six counters, each the string "0", when no count list exists yet or it is empty.
        if (arrayList == null ||arrayList.isEmpty()){
            final ArrayList<String> items = new ArrayList<>();
            Collections.addAll(items,"0", "0", "0", "0", "0", "0");
            CounterPrefs.saveCountList(this,items);
        }


        //navigation
        bottomNav = findViewById(R.id.bottom_navigation);
        // Tabs are added as 4, 3, 2, 1 with tags "4" to "1", and "5" is the More fragment. Tab 1
        // is added last and is the only one not hidden.
        final FragmentTransaction tab4Transaction = fragmentManager.beginTransaction();
        tab4Transaction.add(R.id.nav_host_fragment, tab4Fragment, "4");
        tab4Transaction.hide(tab4Fragment);
        tab4Transaction.commit();
        final FragmentTransaction tab3Transaction = fragmentManager.beginTransaction();
        tab3Transaction.add(R.id.nav_host_fragment, tab3Fragment, "3");
        tab3Transaction.hide(tab3Fragment);
        tab3Transaction.commit();
        final FragmentTransaction tab2Transaction = fragmentManager.beginTransaction();
        tab2Transaction.add(R.id.nav_host_fragment, tab2Fragment, "2");
        tab2Transaction.hide(tab2Fragment);
        tab2Transaction.commit();
        final FragmentTransaction tab1Transaction = fragmentManager.beginTransaction();
        tab1Transaction.add(R.id.nav_host_fragment, tab1Fragment, "1");
        // Tab 1 is committed without hide(), which matches the starting value of currentFragment.
        tab1Transaction.commit();

        bottomNav.setOnItemSelectedListener(new MainActionListener(this,3));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Registration may not have happened if onCreate stopped early.
        if (appUpdateManager != null && updateListener != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // onCreate always runs before onResume, so appUpdateManager is already set here; the
        // result goes to a MainActionListener built with 0.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new MainActionListener(this,0));
    }

    public final void showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the bar on screen until its action is used or it is dismissed;
        // the action is a ClickListener built with 10.
        Snackbar.make(findViewById(android.R.id.content), "تحديث جديد جاهز للتثبيت.", Snackbar.LENGTH_INDEFINITE)
                .setAction("إعادة التشغيل", new ClickListener(this, 10))
                .setActionTextColor(ContextCompat.getColor(this, R.color.custom_input_text_color))
                .show();
    }

    public final void registerUpdateListener() {
        // Call this only once per activity: onDestroy unregisters only the instance stored in
        // updateListener.
        final UpdateListener listener = new UpdateListener(this);
        this.updateListener = listener;
        appUpdateManager.registerListener(listener);
    }
}
