/*
 * Plays a chain of bundled video clips for the surah named in AppData.currentSuraName, going back
 * to the first clip after the last, with the title and subtitle drawn in custom fonts. onCreate
 * maps the surah name to an ordered list of raw resource ids, starts playback at the index derived
 * from surahNumber, and sets a completion listener that keeps the chain going. The play position
 * is held in the companion's currentIndex, which playVideosSequentially advances after starting
 * each clip and which the listener resets. Tapping the container closes the screen; a missing or
 * unknown name shows an error toast and finishes at once.
 */
package com.calmenix.app3.activities

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.activity.enableEdgeToEdge
import com.calmenix.app3.R
import data.AppData
import fonts.FontUtils
import helpers.ActivityHelper

open class VideoActivity : BaseActivity() {
    private lateinit var videoView: VideoView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var container: RelativeLayout
    // 1-based number of the first clip to play
    private val surahNumber = "1"
    /**
     * Ordered raw resource ids of the clips. It stays empty when the name is null or matches none
     * of the four handled names, which leads to the error branch below.
     */
    private var verseIds = ArrayList<Int>()
    private var surahName : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.applySettings(this)
        enableEdgeToEdge()
        setContentView(R.layout.activity_video)
        videoView = this.findViewById(R.id.videoView)
        titleView = findViewById(R.id.title_text)
        subtitleView = findViewById(R.id.text)
        container = findViewById(R.id.container)
        surahName = AppData.currentSuraName
        verseIds = ArrayList<Int>()
        if (surahName == null) {
            Log.e("VideoActivity", "SoraNameInArabic is null.")

        } else {
            // Each branch replaces verseIds with that surah's clips in playback order; the four
            // lists hold seven, seven, five and six ids.
            surahName?.let {

                if (it == "الفاتحة") {
                    val list = ArrayList<Int>()
                    list.add(R.raw.video_1)
                    list.add(R.raw.video_2)
                    list.add(R.raw.video_3)
                    list.add(R.raw.video_4)
                    list.add(R.raw.video_5)
                    list.add(R.raw.video_6)
                    list.add(R.raw.video_7)
                    verseIds = list
                } else if (it == "الناس") {
                    val list = ArrayList<Int>()
                    list.add(R.raw.video_new_1)
                    list.add(R.raw.video_new_2)
                    list.add(R.raw.video_new_3)
                    list.add(R.raw.video_new_4)
                    list.add(R.raw.video_new_5)
                    list.add(R.raw.video_new_6)
                    list.add(R.raw.video_new_7)
                    verseIds = list
                } else if (it == "الإخلاص") {
                    val list = ArrayList<Int>()
                    list.add(R.raw.video_part_1)
                    list.add(R.raw.video_part_2)
                    list.add(R.raw.video_part_3)
                    list.add(R.raw.video_part_4)
                    list.add(R.raw.video_part_5)
                    verseIds = list
                } else if (it == "الفلق") {
                    val list = ArrayList<Int>()
                    list.add(R.raw.video_last_1)
                    list.add(R.raw.video_last_2)
                    list.add(R.raw.video_last_3)
                    list.add(R.raw.video_last_4)
                    list.add(R.raw.video_last_5)
                    list.add(R.raw.video_last_6)
                    verseIds = list
                }
            }

        }

        titleView.typeface = FontUtils.loadTypeface(this, R.font.uthmanic_hafs)
        subtitleView.typeface = FontUtils.loadTypeface(this, R.font.frutiger_simplified)
        if (verseIds.isNotEmpty()) {
            // With surahNumber "1" this gives index 0, so playback starts at the first clip; after
            // the call, currentIndex is 1.
            currentIndex = surahNumber.toInt()-1
            playVideosSequentially(verseIds,currentIndex,1)
            // After the last clip the counter wraps to 0 and the chain starts again from the
            // first clip.
            videoView.setOnCompletionListener {
                // With seven clips, playing the clip at index 6 leaves currentIndex at 7, which
                // equals the size, so it is reset to 0 before the next call and never indexes past
                // the end.
                if (currentIndex == verseIds.size) {
                    currentIndex = 0
                }
                playVideosSequentially(verseIds,currentIndex,1)
            }
            container.setOnClickListener {
                finish()
            }
        } else {
            Toast.makeText(this, "حدث خطأ في تحميل بيانات السورة", Toast.LENGTH_LONG).show()
            Log.e("VideoActivity", "Video list is empty or null for Surah: $surahName")
            finish()
        }

    }

    /**
     * Builds an android.resource URI from the package name and the raw id at index, starts it,
     * then adds plus to the shared counter. The index argument is read before the counter changes,
     * so afterwards the counter points at the next clip to play.
     */
    private fun playVideosSequentially(ids: ArrayList<Int>,index : Int, plus : Int) {
        val videoUri = Uri.parse("android.resource://$packageName/${ids[index]}")
        videoView.setVideoURI(videoUri)
        videoView.start()
        currentIndex += plus
    }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every VideoActivity instance and
         * outlives a recreated activity; onCreate sets it before any playback starts.
         */
        var currentIndex = 0
    }
}
