/*
 * Robolectric tests open the Qibla screen from tab one. They check how it turns a location plus
 * accelerometer and magnetometer readings into a bearing text and an arrow rotation, and how it
 * reacts when location permission is refused. point feeds one location, then a hundred paired
 * sensor readings so any smoothing settles before the views are read.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.QiblaActivity;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

    static QiblaActivity openFromTabOne() {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.tab1Fragment, main.getString(R.string.qibla_title)).performClick();
        // Reuses PrayerTest.next so the screen is built from the intent that tab one actually
        // started.
        return PrayerTest.next(main, QiblaActivity.class);
    }

    @Test
    public void fixAndSensorsPointTheArrowToTheKaaba() {
        Application app = ApplicationProvider.getApplicationContext();
        // Permission and an enabled GPS provider are set before opening, so the screen can begin
        // location updates without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        QiblaActivity a = openFromTabOne();
        // lying flat, top edge to magnetic north: the Kaaba is about 136 degrees clockwise from Cairo
        point(a, 30.0444, 31.2357, 0f, 30f);
        assertEquals(View.VISIBLE, a.bearingText.getVisibility());
        assertEquals("136°", a.bearingText.getText().toString());
        // The arrow's rotation is the negative of the bearing, to within one degree.
        assertEquals(-136f, a.currentRotation, 1f);
        // The device is not facing the Kaaba here, so the aligned hint must stay hidden.
        assertEquals(View.INVISIBLE, a.alignedHint.getVisibility());

        // from Karachi the Kaaba is at about -92 degrees; facing 300 gives -392, which is 328
        point(a, 24.8607, 67.0011, 25.98f, 15f);
        assertEquals("328°", a.bearingText.getText().toString());
        assertEquals(View.INVISIBLE, a.alignedHint.getVisibility());
    }

    /** A fix at the place, then the device lying flat in a horizontal field (x, y) until settled. */
    static void point(QiblaActivity a, double latitude, double longitude, float x, float y) {
        Location here = new Location("fused");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The location goes straight to the screen's location callback field.
        a.locationListener.onLocationResult(LocationResult.create(List.of(here)));
        // A hundred rounds let any smoothing of the readings converge. Gravity points straight
        // along z, meaning the device lies flat, and the field has the given horizontal part and a
        // downward vertical part.
        for (int i = 0; i < 100; i++) {
            a.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[]{0f, 0f, 9.81f}).build());
            a.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD), new float[]{x, y, -40f}).build());
        }
        // Two seconds of main-looper time let posted updates to the arrow and text finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void deniedPermissionIsSaid() {
        QiblaActivity a = openFromTabOne();
        // 1001 is the request code the screen used, and the reply below is given the same code.
        assertEquals(1001, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.location_permission_required_message), ShadowToast.getTextOfLatestToast());
        // the screen coming back after the refusal does not ask again
        Object asked = shadowOf(a).getLastRequestedPermission();
        a.onResume();
        // assertSame on the recorded request object shows that onResume recorded no new request.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
    }
}
