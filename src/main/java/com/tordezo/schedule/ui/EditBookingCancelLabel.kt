/*
 * Gives the CANCEL CLASS text in the action-button style, for use as row content.
 */
package com.tordezo.schedule.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.tordezo.ui.ui.theme.vsActionButton

val EditBookingCancelLabel: @Composable RowScope.() -> Unit = {
    Text(text = "CANCEL CLASS", style = vsActionButton)
}
