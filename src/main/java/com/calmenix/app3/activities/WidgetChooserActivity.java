package com.calmenix.app3.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.calmenix.app3.R;
import com.google.android.material.card.MaterialCardView;

public class WidgetChooserActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE;

    static {
        DEFAULT_REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_widget_chooser);
        MaterialCardView materialCardView = (MaterialCardView) findViewById(R.id.card_prayer_widget);
        MaterialCardView materialCardView2 = (MaterialCardView) findViewById(R.id.card_tasbeeh_widget);
        MaterialCardView materialCardView3 = (MaterialCardView) findViewById(R.id.card_athkar_widget);
        MaterialCardView materialCardView4 = (MaterialCardView) findViewById(R.id.card_surah_widget);
        MaterialCardView materialCardView5 = (MaterialCardView) findViewById(R.id.card_hijri_widget);
        // Each card gets its own listener index, 0 to 4 in the order prayer, tasbeeh, athkar,
        // surah, hijri.
        materialCardView.setOnClickListener(new WidgetCardClickListener(this, 0));
        materialCardView2.setOnClickListener(new WidgetCardClickListener(this, 1));
        materialCardView3.setOnClickListener(new WidgetCardClickListener(this, 2));
        materialCardView4.setOnClickListener(new WidgetCardClickListener(this, 3));
        materialCardView5.setOnClickListener(new WidgetCardClickListener(this, 4));
    }

    /**
     * Asks the launcher to pin the widget class cls. Pinning needs API 26 and a launcher that
     * supports it; otherwise a toast explains and the screen stays open.
     */
    public final void requestPinWidget(Class<?> cls) {
        if (Build.VERSION.SDK_INT < 26) {
            Toast.makeText(this, "هذه الميزة تتطلب أندرويد 8.0 أو أحدث", 0).show();
            return;
        }
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, cls);
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            WidgetPinHelper.requestPin(appWidgetManager, componentName);
            // The chooser closes only once the pin request has been sent.
            finish();
        } else {
            Toast.makeText(this, "الواجهة الحالية لا تدعم هذه الميزة", 1).show();
        }
    }
}
