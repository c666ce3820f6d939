/*
 * Shows the splash layout and tries to get a fresh high-accuracy location fix before the app moves
 * on. onCreate starts a background thread running SplashRunnable with code 0. requestLocation
 * sends the user straight to MainActivity when fine-location permission is missing. Otherwise it
 * asks the FusedLocationProviderClient for one current location and passes the outcome to
 * LocationResultHandler instances. onRequestPermissionsResult handles request code 100: a grant
 * retries requestLocation, and a denial shows a toast and continues to MainActivity.
 */
package com.calmenix.app3.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calmenix.app3.R;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Task;

public class SplashScreen extends BaseActivity {

    public RelativeLayout splashLayout;
    public FusedLocationProviderClient locationClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        splashLayout = findViewById(R.id.overallLayout);


        locationClient = LocationServices.getFusedLocationProviderClient(this);

        new Thread(new SplashRunnable(this, 0)).start();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored here. An empty grantResults, which Android delivers when
        // the request is interrupted, counts as a denial.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                Toast.makeText(SplashScreen.this,
                        "تم رفض صلاحية الموقع, سيتم استخدام آخر موقع معروف",
                        Toast.LENGTH_LONG).show();
                Log.d("SplashScreen", "Proceeding with last saved location logic.");
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Checks the permission itself, so a call without a grant never reaches the location client;
     * in that case the user still goes on to MainActivity and this screen finishes.
     */
    public final void requestLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            Log.w("SplashScreen", "Location permission not granted. Using last known location.");
            Log.d("SplashScreen", "Proceeding with last saved location logic.");
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
            return;
        }

        // The fix is awaited for at most this many milliseconds, and no cancellation token is
        // passed (null).
        int waitTimeMs = 2414;
        Task<Location> task = locationClient.getCurrentLocation(new CurrentLocationRequest.Builder()
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY).setDurationMillis(waitTimeMs).build(), null);

        LocationResultHandler successHandler = new LocationResultHandler(this);
        // Each listener is tied to this activity's lifecycle. A second handler instance takes the
        // failure role below.
        task.addOnSuccessListener(this, successHandler);

        LocationResultHandler failureHandler = new LocationResultHandler(SplashScreen.this);
        task.addOnFailureListener(this, failureHandler);
    }
}
