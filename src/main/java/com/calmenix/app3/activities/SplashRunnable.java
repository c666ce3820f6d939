package com.calmenix.app3.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runs off the UI thread: keeps the splash up for a moment, then on the UI thread asks for the
 * location permission (request 100) or, when it is held, for the location.
 */
public class SplashRunnable implements Runnable {

    public static final long SPLASH_MILLIS = 1000;

    public final SplashScreen activity;
    public final int selector;

    public SplashRunnable(SplashScreen activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_MILLIS);
        } catch (InterruptedException e) {
            Log.w("SplashScreen", "Splash wait interrupted");
        }
        activity.runOnUiThread(() -> {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                activity.requestLocation();
            }
        });
    }
}
