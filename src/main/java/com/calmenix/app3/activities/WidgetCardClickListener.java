package com.calmenix.app3.activities;

import android.view.View;

import com.calmenix.app3.provider.CounterWidgetProvider;
import com.calmenix.app3.provider.FullPrayerTimesWidgetProvider;
import com.calmenix.app3.provider.MyWidgetProvider;
import com.calmenix.app3.provider.NextPrayerWidgetProvider;

/** The widget chooser's cards: each asks to pin the widget that shows what the card names. */
public final class WidgetCardClickListener implements View.OnClickListener {
    private final WidgetChooserActivity owner;
    private final int selector;

    public WidgetCardClickListener(WidgetChooserActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0: // prayer times
                owner.requestPinWidget(FullPrayerTimesWidgetProvider.class);
                break;
            case 1: // tasbeeh counter
                owner.requestPinWidget(CounterWidgetProvider.class);
                break;
            case 2: // athkar
            case 3: // surah verses: the doaa widget shows supplications from the surahs
                owner.requestPinWidget(MyWidgetProvider.class);
                break;
            case 4: // Hijri date, shown by the next-prayer widget
                owner.requestPinWidget(NextPrayerWidgetProvider.class);
                break;
        }
    }
}
