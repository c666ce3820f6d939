package com.calmenix.app3.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import utils.AppUtils;

/**
 * Compass screen whose arrow turns toward the Kaaba. It combines fused location fixes with
 * low-pass filtered accelerometer and magnetometer readings.
 */
public class QiblaActivity extends BaseActivity implements SensorEventListener {

    public static final int DEFAULT_FLAGS = 0;

    public SensorManager sensorManager;
    /**
     * Filtered readings, updated in place by onSensorChanged. They start at zero, so the first
     * events only move them partway toward the real values.
     */
    public final float[] accelerometerReading = new float[3];
    public final float[] magnetometerReading = new float[3];
    /**
     * Output buffers reused on every sensor event; no new arrays are allocated per event.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationAngles = new float[3];

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationListener;
    public Location currentLocation;
    public ImageView qiblaArrow; // The arrow
    public TextView bearingText; // The angle text
    public TextView angleLabel; // The angle label
    public TextView statusText; // The status text
    public TextView alignedHint; // Shown when the device points to the Qibla
    public ImageButton refreshButton;
    /**
     * Angle the last animation ended at. The next animation starts from it.
     */
    public float currentRotation = 0f;

    public Vibrator vibrator;
    /**
     * Gives one vibration per entry into the aligned window. It is cleared when the heading leaves
     * the window.
     */
    public boolean hasVibrated = false;
    /** Set once the user refuses location, so that onResume does not ask again and again. */
    public boolean permissionDenied = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loadAd runs again in onResume, after the layout is set. This earlier call returns at the
        // null check when no adView is found yet.
        loadAd();

        // Set the layout
        setContentView(R.layout.activity_qibla);

        refreshButton = findViewById(R.id.refresh_button);

        qiblaArrow = findViewById(R.id.qibla_arrow);
        bearingText = findViewById(R.id.bearing_text);
        angleLabel = findViewById(R.id.angle_label);
        statusText = findViewById(R.id.status_text);
        alignedHint = findViewById(R.id.aligned_hint);


        // Reveal the bearing views after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            // Runs once, 1000 ms after creation, whether or not a location fix has arrived.
            bearingText.setVisibility(View.VISIBLE);
            angleLabel.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);

        }, 1000);

        // The refresh button closes the screen rather than reloading it.
        refreshButton.setOnClickListener(v -> closeActivity());

        // Back goes through closeActivity, the same as the refresh button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });

        // Initialize Sensor Manager for compass functionality
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);


        locationClient = LocationServices.getFusedLocationProviderClient(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        locationListener = new LocationUpdateCallback(this);



    }

    @Override
    public final void onPause() {
        // Pairs with onResume: both sensors and location updates are registered there and released
        // here, so each resume starts with none active.
        super.onPause();

        // Unregister sensor listeners to save battery resources when app is in the background
        sensorManager.unregisterListener(this);

        // Stop location updates if the client is initialized
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationListener);
        }
    }

    /**
     * Can run several times. Each call either hides the banner or requests a new ad.
     */
    public final void loadAd() {

        AdView adView = findViewById(R.id.adView);
        if (adView == null) return;
        if (AppUtils.isPremium( this)) {
            adView.setVisibility(View.GONE);
            return;
        }
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    public final void closeActivity() {

        if (AppUtils.isPremium(this)) {
            finish(); // نغلق مباشرة
        } else {
            finish();
        }
    }

    // Handle the result of the permission request
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1001 matches the request code used in requestLocationUpdates. Any other code, an empty
        // result or a denial falls through to the toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1001 is used for the location permission
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, proceed to request location updates
            requestLocationUpdates();
            return;
        }
        // Permission not granted, inform the user
        permissionDenied = true;
        Toast.makeText(this, getString(R.string.location_permission_required_message), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();

        //load ads
        loadAd();

        // Register to Accelerometer and Magnetometer for compass
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A missing sensor is skipped. Its readings then stay at zero, getRotationMatrix returns
        // false and the arrow never turns.
        if (accelerometerSensor != null) {
            // Using SENSOR_DELAY_UI for lower CPU usage
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
        Sensor magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticFieldSensor != null) {
            // Using SENSOR_DELAY_UI for lower CPU usage
            sensorManager.registerListener(this, magneticFieldSensor, SensorManager.SENSOR_DELAY_UI);
        }

        // Request location updates
        requestLocationUpdates();
    }

    // Part 1: Compass Logic (Sensors)
    private static final double KAABA_LAT = 21.4225;
    /**
     * Kaaba coordinates in decimal degrees; they are the target passed to bearingTo.
     */
    private static final double KAABA_LON = 39.8262;


    // Updates the UI with the calculated Qibla bearing
    public final void updateQiblaDirection() {
        // Without a location fix nothing is drawn, but sensor readings keep being filtered
        // meanwhile.
        if (currentLocation == null) return;

            // These alias the fields rather than copying them, so getRotationMatrix and
            // getOrientation write straight into the fields.
            float[] newRotationMatrix = rotationMatrix;
            float[] newAccelerometerReading = accelerometerReading;

            // Calculate the rotation matrix from accelerometer and magnetic field readings,
            // skipping the update when it cannot be computed
            if (!SensorManager.getRotationMatrix(
                    newRotationMatrix, // output: the rotation matrix
                    null, // Inclination matrix (not needed for simple compass)
                    newAccelerometerReading, // accel readings
                    magnetometerReading // mag readings
            )) {
                // getRotationMatrix returns false when gravity is too weak, for example in free
                // fall or before any accelerometer data. The arrow then keeps its last angle.
                return;
            }

            // Calculate the orientation angles (azimuth, pitch, roll)
            float[] newOrientationAngles = orientationAngles;

            // orientationAngles[0] is the azimuth in radians, from -π to π. After conversion to
            // degrees, adding 360 and taking % 360 maps it to 0..360, e.g. -90 becomes 270.
            SensorManager.getOrientation(newRotationMatrix, newOrientationAngles);

            // azimuth in radians, converted to degrees (0-360)
            float rawAzimuth = (float) Math.toDegrees(newOrientationAngles[0]);

            // Compass heading is the measure of the azimuth (0 is North, 90 is East, etc.)
            float compassHeading = (rawAzimuth + 360) % 360;

            // bearingTo gives degrees east of true north, from -180 to 180. With target 60 and
            // heading 30, the relative bearing is 30, the arrow angle is -30 and the text shows
            // 30. With target -170 and heading 10, the relative bearing is -180, which the check
            // below turns into 180.
            Location kaabaLocation = new Location(""); // Create a temporary Location object for the Kaaba
            kaabaLocation.setLatitude(KAABA_LAT); // Set Kaaba's latitude
            kaabaLocation.setLongitude(KAABA_LON); // Set Kaaba's longitude

            // use built-in method to calculate the target direction
            float targetBearing = currentLocation.bearingTo(kaabaLocation); // Bearing from current location to target location

            // Qibla direction relative to the device heading
            float relativeBearing = (targetBearing - compassHeading);
            // The arrow is rotated the opposite way
            float newRotation = -relativeBearing;
            // Takes the short way from the last angle, so crossing north turns the arrow a little,
            // not nearly a full turn.
            while (newRotation - currentRotation > 180) newRotation -= 360;
            while (newRotation - currentRotation < -180) newRotation += 360;

            // Rotate the arrow smoothly from its previous angle to the new one
            Animation rotate =  new RotateAnimation(
                    currentRotation,
                    newRotation,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                    );
            // The arrow pivots on its centre. Each event starts a fresh 800 ms animation from the
            // previous target angle.
            rotate.setDuration(800);
            // Keeps the arrow drawn at the end angle. The view's own rotation property is
            // unchanged.
            rotate.setFillAfter(true);
            qiblaArrow.startAnimation(rotate);

            currentRotation = newRotation;

            float bearingQibla = relativeBearing;

            // From -540 to 180 before this, so a value below -360 needs two turns.
            while (bearingQibla < 0) {
                bearingQibla += 360;
            }
            // The displayed value is a whole degree, e.g. 2.6 shows as 3.
            float degree = Math.round(bearingQibla);
            bearingText.setText(getString(R.string.bearing_display, Math.round(degree))); // Use string resource

            // Define accuracy (within 3 degrees)
            boolean isAligned = (bearingQibla >= 357f || bearingQibla <= 3f) ;

            // Aligned means within 3 degrees either side of straight ahead, that is 357..360 or
            // 0..3.
            if (isAligned) {
                // Show Hint
                alignedHint.setVisibility(View.VISIBLE);

                // Trigger Vibration (only once)
                if (!hasVibrated) {
                    if (vibrator != null && vibrator.hasVibrator()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(100);
                        }
                    }
                    // Set even when there is no vibrator, so no retry happens while the heading
                    // stays aligned.
                    hasVibrated = true;
                }
            } else {
                // Hide Hint
                alignedHint.setVisibility(View.INVISIBLE);

                // Reset vibration flag
                hasVibrated = false;
            }

        }



    // SensorEventListener methods, used by the QiblaActivity
    @Override
    // AccuracyChanged: Required by the interface, but usually empty for compass logic
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Required method, typically left empty for compass logic
    }

    /**
     * Handles events from either sensor, and every event recomputes the direction, so the two
     * sensors together set how often the arrow is animated.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Each event moves the stored reading 8% of the way toward the new sample; stored 0 and
        // input 10 give 0.8. Smaller values smooth more and react more slowly.
        final double alpha = 0.08;
        // Accelerometer gives the device's tilt and acceleration (gravity vector)
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] input = event.values; // reading accelerometer data
            float[] output = accelerometerReading; // reading the current reading (to compare)
            if (output != null) {
                // The loop runs over event.values.length, so that array must not be longer than
                // the three-element buffer.
                for (int i = 0; i< input.length; i++) {
                    output[i] = output[i] + (float) alpha * (input[i] - output[i]); // low-pass filter formula
                }
                input = output;
            }
            System.arraycopy(input, 0, output, 0, output.length); // assign the readings filtered to the array
        }
        // Magnetometer gives the phone orientation relative to magneticField
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float[] input = event.values;
            float[] output = magnetometerReading;
            if (output != null) {
                for (int i = 0; i< input.length; i++) {
                    output[i] = output[i] + (float) alpha * (input[i] - output[i]);
                }
                input = output;
            }
            System.arraycopy(input, 0, output, 0, output.length);
        }

        // update qibla direction
        updateQiblaDirection();

    }
    // Part 2: Locator Logic (Location)

    // Method to request location updates

    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {

        // Check for required permissions (Manifest.permission.ACCESS_FINE_LOCATION)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request permission if not granted (fine and coarse together, as Android 12+ requires),
            // unless the user has already refused it on this screen
            if (!permissionDenied) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
            }
            // Stops here after asking for the permission. Once it is granted,
            // onRequestPermissionsResult calls this method again.
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked. The dialog cannot be dismissed by tapping outside it.
        // Cancel finishes the screen; the other button opens location settings, and returning from
        // there runs onResume, which checks again.
        if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            new MaterialAlertDialogBuilder(this)

                    .setTitle(getString(R.string.gps_disabled_title))
                    .setMessage(getString(R.string.gps_disabled_message))
                    .setCancelable(false)

                    .setPositiveButton(getString(R.string.btn_get_direction), (d, w) ->
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    )

                    .setNegativeButton(getString(R.string.cancel_action),
                            (d, w) -> finish())
                    .show();

            return;
        }

        // Location Request
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
                .setMinUpdateIntervalMillis(5000)
                .build();

        // Asks for high accuracy every 10 s, never faster than every 5 s. Callbacks arrive on the
        // main looper, the thread that reads currentLocation.
        locationClient.requestLocationUpdates(request,locationListener, Looper.getMainLooper());

    }

    // Location callback that stores the latest location of the device
    public class LocationUpdateCallback extends LocationCallback {

        /**
         * The argument is not stored. The inner class writes the outer activity's currentLocation
         * directly.
         */
        LocationUpdateCallback(QiblaActivity activity) {
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (locationResult == null) {
                return;
            }
            Location loc = locationResult.getLastLocation();

            // A result without a location keeps the previous fix.
            if (loc != null) {
                currentLocation = loc;
            }
        }
    }

}
