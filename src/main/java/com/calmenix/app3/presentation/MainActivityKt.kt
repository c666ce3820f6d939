/*
 * Draws the watch screen: the prayer name and time passed in from the activity, a divider, then a
 * tasbeeh counter with its current phrase. TasbeehScreen keeps the count and the selected phrase
 * index in remembered state, independent of the activity's data. A tap anywhere on the black
 * background increments the count. A tap on the phrase text moves to the next of the three phrases
 * and resets the count to zero. Because remember is used rather than rememberSaveable, both values
 * return to zero if the composition is recreated.
 */
@file:JvmName("MainActivityKt")

package com.calmenix.app3.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import com.calmenix.app3.presentation.theme.AthkarTheme

/**
 * Applies the app theme and passes both strings through unchanged.
 */
@Composable
fun WearApp(prayerName: String,prayerTime: String) {
    AthkarTheme {
        TasbeehScreen(prayerName,prayerTime)
    }
}


@Composable
fun TasbeehScreen(prayerName:String,prayerTime: String) {
    // Starts at 0 with no upper bound, and only the phrase tap resets it.
    var tasbeehCount by remember { mutableStateOf(0) }
    // Index into tasbeehTypes, kept in the range 0..2 by the modulo applied on each phrase tap.
    var currentTasbeehIndex by remember { mutableStateOf(0) }

    // The list is rebuilt on every recomposition, and its size sets the wrap-around point for the
    // index.
    val tasbeehTypes = listOf("سبحان الله", "الحمد لله", "الله أكبر")

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable {
                tasbeehCount++
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // عرض الصلاة والوقت
            Text(
                text = prayerName,
                color = Color(0xFFFFC107),
                fontSize = 18.sp
            )

            // The time string is shown exactly as received, with no parsing or formatting.
            Text(
                text = prayerTime,
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(12.dp))

            // فاصل
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .width(60.dp)
                    .background(Color.DarkGray)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // عداد التسبيح
            Text(
                text = "$tasbeehCount",
                color = Color.White,
                fontSize = 26.sp
            )

            // زر تغيير التسبيح
            Text(
                text = tasbeehTypes[currentTasbeehIndex],
                color = Color.LightGray,
                fontSize = 14.sp,
                modifier = Modifier
                    .clickable {
                        // Example: from index 2, (2 + 1) % 3 = 0, which wraps back to the first
                        // phrase. This click handler consumes the tap, so it does not also
                        // increment the count.
                        currentTasbeehIndex = (currentTasbeehIndex + 1) % tasbeehTypes.size
                        // Switching phrase restarts the count at zero for the new phrase.
                        tasbeehCount = 0
                    }
                    .padding(8.dp)
            )
        }
    }
}
