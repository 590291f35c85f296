package com.tordezo.ui.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val VsColorScheme = lightColorScheme(
    primary = vsRed,
    onPrimary = vsWhite,
    secondary = vsDarkGray,
    onSecondary = vsWhite,
    error = vsErrorRed,
    background = vsWhite,
    onBackground = vsPrimaryText,
    surface = vsWhite,
    onSurface = vsPrimaryText
)

/**
 * The app's light Material 3 theme: red primary colour on white.
 */
@Composable
fun VsTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = VsColorScheme,
        typography = Typography,
        content = content
    )
}

// Capitalised names for the same colours and styles, as some screens import them. They live in
// this file because beside the originals their JVM getters would clash.
val VsRed = vsRed
val VsWhite = vsWhite
val Black = black
val VsPrimaryText = vsPrimaryText
val VsBarcodeBGColor = vsBarcodeBGColor
val VsSecondaryText = vsSecondaryText
val VsMediumGray = vsMediumGray
val VsGray = vsGray
val VsBorderGray = vsBorderGray
val VsBg = vsBg
val VsTextText = vsTextText

val modalTypography = ModalTypography

val VsActionButton = vsActionButton

val VsAddOnSmall = vsAddOnSmall
