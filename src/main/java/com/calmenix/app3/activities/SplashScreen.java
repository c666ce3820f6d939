package com.calmenix.app3.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calmenix.app3.R;

import java.util.concurrent.Executor;

import api.ApiOptions;
import api.ApiOptionsHolder;
import api.ClientSettings;
import config.LocationConfig;
import location.LocationClient;
import location.LocationPriorities;
import perms.PermissionUtils;
import queue.TaskSource;
import requests.LocationRequestBuilder;
import shared.ApiDescriptor;
import tasks.LifecycleHelper;
import tasks.LocationTask;
import tasks.TaskFailureListener;
import tasks.TaskListener;
import tasks.TaskRunners;
import tasks.TaskSuccessListener;

/**
 * Splash screen that starts background work on create and, on the location path, always moves on
 * to MainActivity.
 */
public class SplashScreen extends BaseActivity {

    public RelativeLayout splashLayout;
    public LocationClient locationClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        splashLayout = findViewById(R.id.overallLayout);


        int accuracy = LocationConfig.priority;

        ApiOptions options = ApiOptionsHolder.NONE;
        ClientSettings settings = ClientSettings.DEFAULT;
        ApiDescriptor api = LocationClient.API;

        locationClient = new LocationClient(
                this,
                this,
                api,
                options,
                settings
        );

        // A plain Thread keeps onCreate from blocking, so the splash layout can draw.
        Thread t = new Thread(new SplashRunnable(this, 0));
        t.start();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled here; other codes go to super only.
        if (requestCode == 100) {
            // An empty result array, as from a cancelled dialog, counts as a denial.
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

    public final void requestLocation() {
        // Without fine location the request is skipped. finish() removes the splash so back does
        // not return to it.
        if (PermissionUtils.check(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            Log.w("SplashScreen", "Location permission not granted. Using last known location.");
            Log.d("SplashScreen", "Proceeding with last saved location logic.");
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
            return;
        }

        // The request ends after this many milliseconds, even while waiting for an accurate
        // high-priority fix.
        int waitTimeMs = 2414;
        int currentPriority = LocationPriorities.HIGH_ACCURACY;
        LocationRequestBuilder requestBuilder = new LocationRequestBuilder();

        requestBuilder.waitForAccurateLocation = true;
        requestBuilder.priority = currentPriority;

        requestBuilder.timeoutMillis = waitTimeMs;


        int deviceId = 0;
        LocationTask task = locationClient.request(deviceId, requestBuilder.build());

        LocationResultHandler successHandler = new LocationResultHandler(this);
        TaskSource taskSource = task.source;
        Executor executor = TaskRunners.DEFAULT;
        // The cast chooses the role that this handler instance fills. A second instance is cast to
        // the failure role below.
        TaskListener successListener = new TaskListener(executor, (TaskSuccessListener) successHandler);

        // Each listener is added to the task and to the activity's lifecycle helper before the
        // task is flushed.
        taskSource.add(successListener);
        LifecycleHelper.forActivity(this).addListener(successListener);
        task.flush();

        LocationResultHandler failureHandler = new LocationResultHandler(SplashScreen.this);
        TaskListener failureListener = new TaskListener(executor, (TaskFailureListener) failureHandler);

        taskSource.add(failureListener);
        LifecycleHelper.forActivity(SplashScreen.this).addListener(failureListener);
        task.flush();
    }
}
