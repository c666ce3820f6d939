package com.calmenix.app3.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.calmenix.app3.sharedPreferences.CounterPrefs;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.jd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import actions.ClickListener;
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

/**
 * Hosts the bottom-navigation tabs and, for non-premium users, the consent and ads setup. It also
 * drives billing and the in-app update prompt.
 */
public class MainActivity extends BaseActivity implements SettingsListener, ItemClickListener, SearchListener, DoaaSelectionListener, BillingListener, NavigationListener {

    public final f0.E_2 fragmentManager = h();
    public final Tab1Fragment tab1Fragment = new Tab1Fragment();
    public final Tab2Fragment tab2Fragment = new Tab2Fragment();
    public final Tab3Fragment tab3Fragment = new Tab3Fragment();
    public final Tab4Fragment tab4Fragment = new Tab4Fragment();
    /**
     * Starts on tab 1, the only tab fragment added at startup without a following g() call.
     */
    public f0.q_2 currentFragment = tab1Fragment;
    public final MoreFragment moreFragment = new MoreFragment();
    /**
     * getAndSet lets only the first caller start MobileAds, whichever path reaches it first.
     */
    public final AtomicBoolean adsInitStarted = new AtomicBoolean(false);
    public BottomNavigationView bottomNav;
    public ConsentInformation consentInfo;
    public AdView adView;

    public BillingManager billingManager;

    public T2.e_2 appUpdateManager;
    public UpdateListener updateListener;

    @Override
    public final void applyDisplaySetting(boolean isCheked) {
        // Saved before recreate() so the rebuilt activity reads the new value in onCreate.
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
    public final void onDoaaSelected(String doaaName) {
        // Null until onCreate has built the manager.
        if (billingManager != null) {
            billingManager.launchPurchase(MainActivity.this, doaaName);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 is the update-flow request code. A non-OK result is only logged and nothing is
        // retried.
        if (requestCode == 123) {
            if (resultCode != RESULT_OK) {
                Log.w("MainActivity", "Update flow failed! Result code: " + resultCode);
            }
        }


        // Runs for every request code, not only the update flow, whenever tab 2 is the fragment in
        // the host container.
        final f0.q_2 q2 = h().z(R.id.nav_host_fragment);
        if (q2 instanceof Tab2Fragment) {
            //tab 2
            final Tab2Fragment tab2Fragment = (Tab2Fragment) q2;
            tab2Fragment.refreshData();
            tab2Fragment.refreshViews();
            tab2Fragment.refreshState();

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_main);
        AppUtils.configureWindow(getWindow(), false);
        //fragment
        final f0.a_2 moreTransaction = new f0.a_2(fragmentManager);
        moreTransaction.e(R.id.nav_host_fragment, moreFragment, "5", 1);
        moreTransaction.g(moreFragment);
        moreTransaction.d(false);


        //update
        T2.f_2 updateComponent;
        // Class-level lock keeps the update component a single process-wide instance even if two
        // activities create it together.
        synchronized (T2.b_2.class) {
            if (T2.b_2.c == null) {
                final Context applicationContext = getApplicationContext();
                // Prefers the application context, so the cached component does not hold this
                // activity. Falls back to the activity only when that is null.
                final S1.b_2 contextModule = new S1.b_2(applicationContext == null ? this : applicationContext, false);
                T2.b_2.c = new T2.f_2(contextModule);
            }
            updateComponent = T2.b_2.c;
        }
        final T2.e_2 appUpdateManager = (T2.e_2) updateComponent.c.zza_4();
        // Must be assigned before registerUpdateListener(), which locks on this field. onResume
        // and onDestroy also rely on it.
        this.appUpdateManager = appUpdateManager;
        final h2.j appUpdateInfoTask = appUpdateManager.a();
        appUpdateInfoTask.b(h2.g_2.a, new MainActionListener(this, 2));
        registerUpdateListener();


        adView = findViewById(R.id.adView);



        final BillingManager billingManager = new BillingManager(this, this);
        this.billingManager = billingManager;
        // Must come after the field is set, because onDoaaSelected only purchases once
        // billingManager is non-null.
        billingManager.billingClient.startConnection(new BillingConnectionCallback(billingManager, 12));



        // Premium users skip consent and ads entirely and only have the banner hidden.
        if (!AppUtils.isPremium( this)){
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .build();
            consentInfo = UserMessagingPlatform.getConsentInformation( this);
            // The consent update is asynchronous. The check below uses whatever consent state is
            // already stored, so a returning user can start ads immediately.
            consentInfo.requestConsentInfoUpdate(  this, params,new MainActionListener(this , 1),new IdCallback(8));

            // If ready, initialise AdMob exactly once.
            if (consentInfo.canRequestAds() && !adsInitStarted.getAndSet(true)) {
                MobileAds.initialize( this, new AdsInitCallback(this));
            }
        }else {
            if (adView!=null){
                adView.setVisibility(View.GONE);
            }
        }



        // Seeds the default tasbeeh list only when none is stored. An empty stored map also counts
        // as none, so the defaults come back.
        final HashMap<String, Integer> hashMap = CounterPrefs.getTasbeehMap(this);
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
        if (arrayList == null ||arrayList.isEmpty()){
            final ArrayList<String> items = new ArrayList<>();
            // Six counters, each stored as the string "0".
            Collections.addAll(items,"0", "0", "0", "0", "0", "0");
            CounterPrefs.saveCountList(this,items);
        }


        //navigation
        bottomNav = findViewById(R.id.bottom_navigation);
        // Tabs are added as 4, 3, 2, 1 with tags "4" to "1", and "5" is the More fragment. Tab 1
        // is added last and is the only one not passed to g().
        final f0.a_2 tab4Transaction = new f0.a_2(fragmentManager);
        tab4Transaction.e(R.id.nav_host_fragment, tab4Fragment, "4", 1);
        tab4Transaction.g(tab4Fragment);
        tab4Transaction.d(false);
        final f0.a_2 tab3Transaction = new f0.a_2(fragmentManager);
        tab3Transaction.e(R.id.nav_host_fragment, tab3Fragment, "3", 1);
        tab3Transaction.g(tab3Fragment);
        tab3Transaction.d(false);
        final f0.a_2 tab2Transaction = new f0.a_2(fragmentManager);
        tab2Transaction.e(R.id.nav_host_fragment, tab2Fragment, "2", 1);
        tab2Transaction.g(tab2Fragment);
        tab2Transaction.d(false);
        final f0.a_2 tab1Transaction = new f0.a_2(fragmentManager);
        tab1Transaction.e(R.id.nav_host_fragment, tab1Fragment, "1", 1);
        tab1Transaction.d(false);

        bottomNav.setOnItemSelectedListener(new MainActionListener(this,3));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Registration may not have happened if onCreate stopped early. The lock is the same one
        // used when registering.
        if (appUpdateManager != null && updateListener != null) {
            synchronized (appUpdateManager) {
                appUpdateManager.b.b(updateListener);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Re-checks update state on every resume. This relies on onCreate having set
        // appUpdateManager.
        appUpdateManager.a()
                .b(h2.g_2.a, new MainActionListener(this,0));
    }

    /**
     * Shows an indefinite "ready to install" snackbar whose action restarts the app through
     * ClickListener(this, 10).
     */
    public final void showUpdateSnackbar() {
        View view = findViewById(android.R.id.content);
        ViewGroup parentGroup = null;
        // Walk up to a CoordinatorLayout or the content frame to host the snackbar
        do {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                final ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        // Reached only if no CoordinatorLayout or FrameLayout exists up the whole parent chain.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        final Context context = parentGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TypedArray styleAttributes = context.obtainStyledAttributes(N2.l_2.C);
        // -1 means the attribute is not set in the theme. The first layout is used only when both
        // attributes resolve.
        final int buttonStyle = styleAttributes.getResourceId(0, -1);
        final int textStyle = styleAttributes.getResourceId(1, -1);
        styleAttributes.recycle();
        final SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(
                buttonStyle != -1 && textStyle != -1 ? 2131493045 : 2131492970, parentGroup, false);
        final N2.l_2 snackbar = new N2.l_2(context, parentGroup, contentLayout, contentLayout);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView()
                .setText("تحديث جديد جاهز للتثبيت.");
        // -2 is Snackbar's LENGTH_INDEFINITE. Because snackbar.k is also set to -2, the
        // accessibility timeout block below is skipped and duration stays -2.
        int duration = -2;
        snackbar.k = -2;
        final ClickListener restartListener = new ClickListener(this, 10);
        final Button actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
        final String actionText = "إعادة التشغيل";
        // actionText is a non-empty literal, so the else branch never runs here.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.B = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
            actionView.setOnClickListener(new N2.k_2(snackbar, 0, restartListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.B = false;
        }
        final int actionColor = I.b_2.a(this, R.color.custom_input_text_color);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView().setTextColor(actionColor);

        // Hand the snackbar to the shared manager with its effective timeout
        final jd manager = jd.k();
        final AccessibilityManager accessibilityManager = snackbar.A;
        final int requestedDuration = snackbar.k;
        if (requestedDuration != -2) {
            if (Build.VERSION.SDK_INT >= 29) {
                // Flag 3 marks icons and text, and 4 marks controls, so a snackbar with an action
                // gets a longer recommended timeout.
                duration = accessibilityManager.getRecommendedTimeoutMillis(requestedDuration, (snackbar.B ? 4 : 0) | 3);
            } else if (!snackbar.B || !accessibilityManager.isTouchExplorationEnabled()) {
                duration = requestedDuration;
            }
        }
        final N2.f_2 callback = snackbar.t;
        synchronized (manager.c) {
            if (!manager.l(callback)) {
                final N2.n_2 nextRecord = (N2.n_2) manager.g;
                // Reuses the pending record for the same callback instead of queueing a duplicate.
                if (nextRecord != null && nextRecord.a.get() == callback) {
                    ((N2.n_2) manager.g).b = duration;
                } else {
                    manager.g = new N2.n_2(duration, callback);
                }
                final N2.n_2 currentRecord = (N2.n_2) manager.f;
                // If the current record is still shown, the queued one waits. Otherwise the
                // current slot is cleared and the next is shown.
                if (currentRecord != null && manager.d(currentRecord, 4)) {
                    return;
                }
                manager.f = null;
                manager.s();
                return;
            }
            final N2.n_2 currentRecord = (N2.n_2) manager.f;
            // The snackbar is already current, so only its duration changes. Its old scheduled
            // timeout is removed before rescheduling so it cannot fire early.
            currentRecord.b = duration;
            ((Handler) manager.d).removeCallbacksAndMessages(currentRecord);
            manager.q((N2.n_2) manager.f);
        }
    }

    /**
     * Keeps the listener in a field so onDestroy can unregister the same instance.
     */
    public final void registerUpdateListener() {
        final UpdateListener listener = new UpdateListener(this);
        this.updateListener = listener;
        synchronized (appUpdateManager) {
            appUpdateManager.b.a(listener);
        }
    }
}
