/*
 * Gives the VIEW STUDIO LAYOUT text in red with the action-button style, for use as row content.
 */
package com.tordezo.schedule.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.tordezo.ui.ui.theme.vsActionButton
import com.tordezo.ui.ui.theme.vsRed

val StudioViewLayoutLabel: @Composable RowScope.() -> Unit = {
    Text(text = "VIEW STUDIO LAYOUT", color = vsRed, style = vsActionButton)
}
