/*
 * Robolectric tests check the splash screen's start-up path. Without location permission it asks
 * for it, and on refusal it shows a toast and opens the main screen. With permission already
 * granted it asks nothing and still ends by opening the main screen. The splash works on its own
 * thread, so both tests sleep and idle the main looper in bounded loops until the expected state
 * appears.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Idles the main looper until the splash finishes (its runnable sleeps on its own thread). */
    static void awaitFinish(SplashScreen splash) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. On timeout it returns, and the caller's
        // asserts report the failure.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deniedPermissionOpensMainWithToast() throws Exception {
        ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = c.get();
        // The request only appears after the splash's own wait, so it is polled for in the same
        // bounded way.
        for (int i = 0; i < 100 && shadowOf(splash).getLastRequestedPermission() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Request code 100, which the reply below repeats.
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تم رفض صلاحية الموقع"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionRequestsLocationThenOpensMain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Both fine and coarse location are granted, so no request should be made.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        awaitFinish(splash);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
