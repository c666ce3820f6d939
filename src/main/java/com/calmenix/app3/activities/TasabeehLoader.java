package com.calmenix.app3.activities;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import adapters.EventsAdapter;
import data.SharedDoaaData;
import datasources.DoaaProvider;

/**
 * A screen's loader, run off the main thread; the result goes back through the handler. The int
 * says which owner it loads for.
 */
public class TasabeehLoader implements Runnable {

    public final Object owner;
    public final int selector;
    public final Handler handler;

    public TasabeehLoader(Object owner, int selector, Handler handler) {
        this.owner = owner;
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (selector) {
            case 7:
                loadTasabeeh((MoreAndTasabeehActivity) owner);
                break;
        }
    }

    /** The texts of the tasabeeh list named SharedDoaaData.doaaName, then the list replaces the progress bar. */
    void loadTasabeeh(MoreAndTasabeehActivity screen) {
        ArrayList<String> texts = DoaaProvider.getTasabeeh(screen).get(SharedDoaaData.doaaName);
        handler.post(() -> {
            if (texts != null) {
                screen.items.addAll(texts);
            }
            screen.recyclerView.setLayoutManager(new LinearLayoutManager(screen));
            screen.recyclerView.setAdapter(new EventsAdapter(screen, screen.items));
            screen.progressBar.setVisibility(View.GONE);
            screen.recyclerView.setVisibility(View.VISIBLE);
        });
    }
}
