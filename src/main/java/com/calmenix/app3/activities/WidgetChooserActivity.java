/*
 * Lets the user pick one of five home-screen widgets and asks the launcher to pin it. Each card
 * gets its own WidgetCardClickListener, numbered 0 to 4. requestPinWidget receives the widget
 * class and checks for Android 8.0 and for launcher support, then passes the request to
 * WidgetPinHelper and closes the screen.
 */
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
        MaterialCardView prayerCard = findViewById(R.id.card_prayer_widget);
        MaterialCardView tasbeehCard = findViewById(R.id.card_tasbeeh_widget);
        MaterialCardView athkarCard = findViewById(R.id.card_athkar_widget);
        MaterialCardView surahCard = findViewById(R.id.card_surah_widget);
        MaterialCardView hijriCard = findViewById(R.id.card_hijri_widget);
        prayerCard.setOnClickListener(new WidgetCardClickListener(this, 0));
        tasbeehCard.setOnClickListener(new WidgetCardClickListener(this, 1));
        athkarCard.setOnClickListener(new WidgetCardClickListener(this, 2));
        surahCard.setOnClickListener(new WidgetCardClickListener(this, 3));
        hijriCard.setOnClickListener(new WidgetCardClickListener(this, 4));
    }

    /**
     * Pin requests exist only from API 26, so older devices get a short toast and the screen stays
     * open.
     */
    public final void requestPinWidget(Class<?> cls) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Toast.makeText(this, "هذه الميزة تتطلب أندرويد 8.0 أو أحدث", Toast.LENGTH_SHORT).show();
            return;
        }
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, cls);
        // A null manager or a launcher that cannot pin widgets leaves the activity open with a
        // long toast. Only a request that was handed on finishes the screen.
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            WidgetPinHelper.requestPin(appWidgetManager, componentName);
            finish();
        } else {
            Toast.makeText(this, "الواجهة الحالية لا تدعم هذه الميزة", Toast.LENGTH_LONG).show();
        }
    }
}
