/*
 * Robolectric tests that reach the video and Islamic-events screens the way a user would. A
 * home-screen row is tapped, and the Intent that MainActivity started is replayed into a freshly
 * built activity. The video test drives playback by calling the VideoView shadow's completion
 * listener by hand, because Robolectric never finishes a clip on its own. The error test instead
 * sets the static AppData.currentSuraName and builds the screen with no Intent, so it relies on
 * that field rather than on navigation.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.activities.IslamicEventsActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import data.AppData;

@RunWith(RobolectricTestRunner.class)
public class VideoEventsTest {

    @Test
    public void fatihaVideoPlaysEachClipOnceInOrderThenAgainAndTapCloses() {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.tab3Fragment, main.getString(R.string.surah_video_title, "الفاتحة")).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        ShadowVideoView video = shadowOf((VideoView) v.findViewById(R.id.videoView));
        // Expected URIs in play order: seven clips, then the sequence wraps to video_1 and video_2
        // again, which is the "then again" of the test name.
        int[] clips = {R.raw.video_1, R.raw.video_2, R.raw.video_3, R.raw.video_4, R.raw.video_5,
                R.raw.video_6, R.raw.video_7, R.raw.video_1, R.raw.video_2};
        for (int i = 0; i < clips.length; i++) {
            // The first clip must already be set when the screen starts; each later clip must be
            // set only after one more completion callback.
            if (i > 0) {
                video.getOnCompletionListener().onCompletion(null);
            }
            assertEquals("clip " + i, "android.resource://com.calmenix.app3/" + clips[i], video.getVideoURIString());
        }
        v.findViewById(R.id.container).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void surahWithoutClipsShowsErrorAndCloses() {
        // Picks a surah expected to have no clips. The static field is not reset, so it stays set
        // after this test.
        AppData.currentSuraName = "البقرة";
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals("حدث خطأ في تحميل بيانات السورة", ShadowToast.getTextOfLatestToast());
        assertTrue(v.isFinishing());
    }

    @Test
    public void islamicEventsListHijriDatesAndUpCloses() {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.tab4Fragment, main.getString(R.string.islamic_events_title)).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        IslamicEventsActivity e = Robolectric.buildActivity(IslamicEventsActivity.class, next).setup().get();
        // Flushes pending main-looper work so the RecyclerView has laid out its rows before
        // getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = e.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Index 1 is the second event row. getChildAt counts only attached children, so the row
        // exists only once layout has run.
        View row = list.getChildAt(1);
        assertEquals("يوم عاشوراء", ((TextView) row.findViewById(R.id.event_name)).getText().toString());
        assertEquals("10 محرم", ((TextView) row.findViewById(R.id.event_hijri_date)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.event_description)).getText().toString().startsWith("اليوم الذي نجى الله"));
        // clickMenuItem returns true only if the activity handled the Up item.
        assertTrue(shadowOf(e).clickMenuItem(android.R.id.home));
        assertTrue(e.isFinishing());
    }
}
