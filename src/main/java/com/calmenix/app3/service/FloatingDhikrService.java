/*
 * Puts one dua over other apps as a window view. Each start reads the selected duas, picks one at
 * random, adds a TextView through the window manager and sets a main-thread timer to close it.
 * close() removes the view, cancels the timer and stops the service. onDestroy also removes the
 * view, so the overlay is gone whenever the service ends.
 */
package com.calmenix.app3.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * Shows one of the duas selected in TasbeehSettings (TasbeehNotificationPrefs/selected_duas) over
 * the other apps; a tap or SHOW_MILLIS closes it.
 */
public class FloatingDhikrService extends Service {

    public static final long SHOW_MILLIS = 10000L;

    public TextView dhikrView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stored set is copied into a list so that a random index can pick from it. The set
        // keeps no order, so the list's order is arbitrary.
        ArrayList<String> duas = new ArrayList<>(getSharedPreferences("TasbeehNotificationPrefs", MODE_PRIVATE)
                .getStringSet("selected_duas", new HashSet<>()));
        // While one dua is still shown, further starts are ignored instead of stacking a second
        // overlay.
        if (dhikrView != null) {
            // A dua is still showing.
            return START_NOT_STICKY;
        }
        if (duas.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        dhikrView = new TextView(this);
        // With three duas, nextInt(3) gives 0, 1 or 2, and each of those is a valid index into the
        // list.
        dhikrView.setText(duas.get(new Random().nextInt(duas.size())));
        dhikrView.setTextSize(22);
        dhikrView.setTextColor(Color.WHITE);
        dhikrView.setBackgroundColor(0xE02E7D32);
        dhikrView.setPadding(48, 32, 48, 32);
        dhikrView.setOnClickListener(v -> close());
        // Android 8 and later need TYPE_APPLICATION_OVERLAY for such windows; older versions use
        // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        getSystemService(WindowManager.class).addView(dhikrView, params);
        // The delayed close sits on the main-looper handler. removeDhikr clears all of its
        // callbacks, so a tap leaves no pending close behind.
        handler.postDelayed(this::close, SHOW_MILLIS);
        return START_NOT_STICKY;
    }

    public void close() {
        removeDhikr();
        stopSelf();
    }

    void removeDhikr() {
        handler.removeCallbacksAndMessages(null);
        if (dhikrView != null) {
            getSystemService(WindowManager.class).removeView(dhikrView);
            dhikrView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeDhikr();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
