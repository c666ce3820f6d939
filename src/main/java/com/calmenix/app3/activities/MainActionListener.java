/*
 * Serves MainActivity as four different callbacks, one per selector, so each instance should be
 * registered only for the callback its number names. Two of them handle Play's in-app update info:
 * on create, a flexible update is started when one is offered, and on resume, a finished download
 * brings up the restart snackbar. The consent callback shows any required form and starts the ads
 * SDK, whose completion loads the banner through AdsInitCallback. The navigation callback swaps
 * which fragment is visible.
 */
package com.calmenix.app3.activities;

import android.content.IntentSender;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calmenix.app3.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * MainActivity's callbacks; the int says which one: 0 update state on resume, 1 consent updated,
 * 2 update state on create, 3 a bottom-navigation item chosen.
 */
public class MainActionListener implements OnSuccessListener<AppUpdateInfo>,
        ConsentInformation.OnConsentInfoUpdateSuccessListener, NavigationBarView.OnItemSelectedListener {

    public final MainActivity activity;
    public final int selector;

    public MainActionListener(MainActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        switch (selector) {
            case 0:
                // An update finished downloading while the app was away.
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateSnackbar();
                }
                break;
            case 2:
                // Only a flexible update is started, and only when Play both offers one and allows
                // that type. 123 is the request code the result comes back under.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 123);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e("MainActivity", "Update flow failed to start", e);
                    }
                }
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // 1: show the consent form if one is due, then start ads once consent allows them.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            // Runs whether or not the form had an error. getAndSet flips the shared flag the first
            // time, so MobileAds.initialize runs at most once however often consent is confirmed.
            if (activity.consentInfo.canRequestAds() && !activity.adsInitStarted.getAndSet(true)) {
                MobileAds.initialize(activity, new AdsInitCallback(activity));
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // 3: show the chosen tab and hide the one that was showing.
        int id = item.getItemId();
        Fragment target;
        if (id == R.id.nav_tab1) {
            target = activity.tab1Fragment;
        } else if (id == R.id.nav_tab2) {
            target = activity.tab2Fragment;
        } else if (id == R.id.nav_tab3) {
            target = activity.tab3Fragment;
        } else if (id == R.id.nav_tab4) {
            target = activity.tab4Fragment;
        } else {
            // Any id other than the four tabs falls through to the more fragment.
            target = activity.moreFragment;
        }
        // The fragments stay attached and keep their state; only their visibility changes.
        // currentFragment is updated afterwards so the next tap hides the right one, and returning
        // true marks the item selected.
        activity.fragmentManager.beginTransaction().hide(activity.currentFragment).show(target).commit();
        activity.currentFragment = target;
        return true;
    }
}
