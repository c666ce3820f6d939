package com.calmenix.app3.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

/** Asks the launcher to pin a widget of the given provider (API 26+). */
public final class WidgetPinHelper {

    public static void requestPin(AppWidgetManager appWidgetManager, ComponentName provider) {
        appWidgetManager.requestPinAppWidget(provider, null, null);
    }
}
