package com.calmenix.app3.activities;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import util.AdHelper;

/**
 * The end of the splash's location request: a location gives today's prayer times there;
 * whatever it brings, MainActivity opens next.
 */
public class LocationResultHandler implements OnSuccessListener<Location>, OnFailureListener {

    public final SplashScreen activity;

    public LocationResultHandler(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Location location) {
        // the fix is null when none came within the request's time
        if (location != null) {
            AdHelper.savePrayerTimes(activity, location.getLatitude(), location.getLongitude());
        }
        openMain();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("SplashScreen", "Location request failed", e);
        openMain();
    }

    public void openMain() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
