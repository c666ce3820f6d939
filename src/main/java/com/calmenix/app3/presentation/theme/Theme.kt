/*
 * Wraps composable content in the Wear Compose MaterialTheme, keeping its default colors and
 * typography.
 */
package com.calmenix.app3.presentation.theme

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.MaterialTheme

@Composable
fun AthkarTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
