/*
 * Keeps two composable lambdas in one object: a white bold label with a RowScope receiver, so it
 * can fill a row-scoped content slot, and a sample that calls ThirtyDayJourneyView with three
 * nulls and three no-op lambdas.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.tordezo.home.R

/**
 * Because this is an object, each lambda is created once and the same instance is handed to every
 * caller.
 */
object ThirtyDayJourneyViewSingletons {
    // Button label
    internal val sendPassButtonText: @Composable RowScope.() -> Unit = {
        Text(
            "SEND PASS",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.montserrat_medium))
        )
    }

    // Sample composition with no-op callbacks
    internal val preview: @Composable () -> Unit = {
        ThirtyDayJourneyView(null, null, null, {}, {}, {})
    }
}
