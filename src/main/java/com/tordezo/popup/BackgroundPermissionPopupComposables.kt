/*
 * Button labels for a popup offering GO TO SETTINGS or NOT NOW. Each label draws one uppercase
 * Text in the theme's VsActionButton style.
 */
package com.tordezo.popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordezo.ui.ui.theme.VsActionButton
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsWhite

/**
 * Typed as a RowScope receiver lambda to match the content slot of Material 3 buttons, with white
 * text.
 */
internal val goToSettingsLabel: @Composable RowScope.() -> Unit =
    { Text("GO TO SETTINGS", color = VsWhite, style = VsActionButton) }

/**
 * Red text sets the dismiss choice apart from the white settings label.
 */
internal val notNowLabel: @Composable RowScope.() -> Unit =
    { Text("NOT NOW", color = VsRed, style = VsActionButton) }
