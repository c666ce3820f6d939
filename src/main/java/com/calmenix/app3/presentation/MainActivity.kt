/*
 * Shows the next prayer's name and time on the watch, fed by Wearable Data Layer items. Two
 * Compose state fields are handed to WearApp in onCreate, and the UI recomposes whenever
 * onDataChanged overwrites them. The DataClient listener is registered only between onResume and
 * onPause, so changes that arrive while the activity is paused never reach it.
 */
package com.calmenix.app3.presentation

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable

class MainActivity : ComponentActivity(), DataClient.OnDataChangedListener {

    /**
     * Compose-observable state. The initial texts stay on screen until the first matching data
     * item arrives.
     */
    private var prayerNameState by mutableStateOf("الصلاة التالية")
    private var prayerTimeState by mutableStateOf("--:--")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the delegated properties inside this lambda is what makes later assignments
        // redraw the screen.
        setContent {
            WearApp(prayerNameState, prayerTimeState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onPause, so the listener is added again on every resume.
        Wearable.getDataClient(this).addListener(this)
        Log.d("WearMainActivity", "Data listener added.")
    }

    override fun onPause() {
        super.onPause()
        Wearable.getDataClient(this).removeListener(this)
        Log.d("WearMainActivity", "Data listener removed.")
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        Log.d("WearMainActivity", "onDataChanged triggered")
        // Events that are deletions, or that come from any path other than "/prayer_data", are
        // ignored.
        dataEvents.forEach { event ->
            if (event.type == DataEvent.TYPE_CHANGED && event.dataItem.uri.path == "/prayer_data") {
                val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                // A missing key falls back to placeholder text, and the name fallback differs from
                // the initial value at field 19.
                val prayerName = dataMap.getString("prayer_name") ?: "الصلاة"
                val prayerTime = dataMap.getString("prayer_time") ?: "--:--"

                Log.d("WearMainActivity", "Received Data: $prayerName at $prayerTime")

                // If one buffer holds several matching events, the last one processed wins.
                prayerNameState = prayerName
                prayerTimeState = prayerTime
            }
        }
    }
}
