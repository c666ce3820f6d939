/*
 * Fixtures and tests for the phone-to-watch link. times() is one day's timetable, and changed()
 * wraps a PutDataMapRequest into the DataEventBuffer a watch listener receives; WatchTest uses
 * both. The tests check that the watch screen reports a missing watch. They also check that
 * AdHelper saves fetched times and builds an urgent /prayer_data request naming the next prayer
 * after a given clock time.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.WearOsActivity;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sun.misc.Unsafe;
import util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class WearTest {

    /** A day's times as prayer_times_json holds them. */
    static Map<String, String> times() {
        // Keys are the names stored under prayer_times_json. Sunrise is included so the tests can
        // check that it is skipped when the next prayer is chosen.
        Map<String, String> t = new HashMap<>();
        t.put("Fajr", "04:30");
        t.put("Sunrise", "05:50");
        t.put("Dhuhr", "12:20");
        t.put("Asr", "15:40");
        t.put("Maghrib", "18:30");
        t.put("Isha", "20:00");
        return t;
    }

    /**
     * A buffer of one changed item, as the data layer hands it to the watch. Made without running
     * a constructor: DataEventBuffer's needs a DataHolder, whose bytecode (built for Android) the
     * desktop JVM's verifier refuses.
     */
    static class Changed extends DataEventBuffer {
        /**
         * Filled in by changed() after allocation, because no constructor runs for this object.
         */
        DataEvent event;

        Changed() {
            super(null);
        }

        @Override
        public Iterator<DataEvent> iterator() {
            // The buffer's only content comes from this override: a list of exactly one event.
            return Collections.singletonList(event).iterator();
        }
    }

    static DataEventBuffer changed(PutDataMapRequest request) throws Exception {
        PutDataRequest put = request.asPutDataRequest();
        // A minimal DataItem that reads its URI and bytes straight from the PutDataRequest.
        // setData ignores its argument, and assets are always empty.
        DataItem item = new DataItem() {
            public android.net.Uri getUri() { return put.getUri(); }
            public byte[] getData() { return put.getData(); }
            public DataItem setData(byte[] data) { return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance creates the object without running Changed() or the DataEventBuffer
        // constructor, so event is null until it is set just below.
        Changed buffer = (Changed) ((Unsafe) unsafe.get(null)).allocateInstance(Changed.class);
        buffer.event = new DataEvent() {
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataItem getDataItem() { return item; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        return buffer;
    }

    @Test
    public void noWatchKeepsInstallButtonOffAndSaysSoAndBackCloses() throws Exception {
        WearOsActivity w = PersonalEventsTest.open(R.string.wear_os_title, WearOsActivity.class);
        // The toast does not appear synchronously. The loop sleeps, then idles the main looper to
        // run posted work, and stops at the first toast or after 100 rounds of 20 ms, about two
        // seconds.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(w.getString(R.string.no_watch_connected), ShadowToast.getTextOfLatestToast());
        assertFalse(w.watchButton.isEnabled());
        w.findViewById(R.id.back_button).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void savedPrayerTimesGoToTheWatchAsNextPrayer() {
        Context c = ApplicationProvider.getApplicationContext();
        // no Play services here: the put fails quietly and the times are saved
        AdHelper.savePrayerTimes(c, 21.4225, 39.8262);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(c.getSharedPreferences("PrayerTimesPrefs", 0).getString("prayer_times_json", null));

        // Trace for 05:00: Fajr at 04:30 has passed and Sunrise at 05:50 is not counted, so the
        // result is Dhuhr at 12:20.
        PutDataMapRequest request = AdHelper.nextPrayerRequest(times(), "05:00");
        assertEquals("/prayer_data", request.getUri().getPath());
        // An urgent request asks the data layer to deliver the item at once rather than batch it.
        assertTrue(request.asPutDataRequest().isUrgent());
        DataMap sent = request.getDataMap();
        // sunrise is no prayer: after Fajr comes Dhuhr
        assertEquals("صلاة الظهر", sent.getString("prayer_name"));
        assertEquals("12:20", sent.getString("prayer_time"));
        // after Isha: Fajr
        sent = AdHelper.nextPrayerRequest(times(), "21:15").getDataMap();
        assertEquals("صلاة الفجر", sent.getString("prayer_name"));
        assertEquals("04:30", sent.getString("prayer_time"));
    }
}
