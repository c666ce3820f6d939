/*
 * Compose test of the watch screen. It first shows placeholder text for the next prayer. A
 * data-layer change that AdHelper builds from WearTest's fixed day at 13:00 is then handed to
 * onDataChanged on the UI thread, after which Asr at 15:40 must show.
 */
package com.calmenix.app3

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calmenix.app3.presentation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.AdHelper

@RunWith(RobolectricTestRunner::class)
class WatchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun showsPhonesNextPrayerCountsTapsAndChangesPhrase() {
        rule.onNodeWithText("الصلاة التالية").assertIsDisplayed()
        rule.onNodeWithText("--:--").assertIsDisplayed()
        val item = AdHelper.nextPrayerRequest(WearTest.times(), "13:00")
        rule.runOnUiThread { rule.activity.onDataChanged(WearTest.changed(item)) }
        rule.onNodeWithText("صلاة العصر").assertIsDisplayed()
        rule.onNodeWithText("15:40").assertIsDisplayed()

        // The counter node is found by the number it shows, so each tap addresses the value
        // expected before it. Changing the phrase sets it back to 0.
        rule.onNodeWithText("0").performClick()
        rule.onNodeWithText("1").performClick()
        rule.onNodeWithText("2").assertIsDisplayed()
        rule.onNodeWithText("سبحان الله").performClick()
        rule.onNodeWithText("الحمد لله").assertIsDisplayed()
        rule.onNodeWithText("0").assertIsDisplayed()
    }
}
