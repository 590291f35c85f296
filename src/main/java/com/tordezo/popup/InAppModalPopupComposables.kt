/*
 * Two action labels for a rating prompt, a white RATE NOW and a red dismissal, both in
 * VsActionButton style.
 */
package com.tordezo.popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordezo.ui.ui.theme.VsActionButton
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsWhite

/**
 * Has the same RowScope lambda shape as the other popup labels, so any Material 3 button can host
 * it.
 */
internal val rateNowLabel: @Composable RowScope.() -> Unit =
    { Text("RATE NOW", color = VsWhite, style = VsActionButton) }

internal val maybeLaterLabel: @Composable RowScope.() -> Unit =
    { Text("MAY BE LATER", color = VsRed, style = VsActionButton) }
