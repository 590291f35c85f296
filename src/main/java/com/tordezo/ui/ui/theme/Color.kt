/*
 * Defines the Compose color palette as ARGB constants, where the top byte is alpha: 0x00000000 is
 * fully transparent and 0x88000000 is black at 136/255, about 53% opacity. Several names share one
 * value, such as the two reds at 0xFFAB161B.
 */
package com.tordezo.ui.ui.theme

import androidx.compose.ui.graphics.Color

val VsGreen = Color(0xFF238D5F)
val vsErrorRed = Color(0xFFAB161B)
val vsAlertRed = Color(0xFFAB161B)
val vsRed = Color(0xFFE31C37)
val vsTransparent = Color(0x00000000)
val vsBlackTranslucent = Color(0x88000000)
val black = Color(0xFF000000)
val vsPrimaryText = Color(0xFF404041)
val vsBarcodeBGColor = Color(0xFFD0D0D1)
val vsDarkGray = Color(0xFF404041)
val vsSecondaryText = Color(0xFF555555)
val vsMediumGray = Color(0xFF707171)
val vsGray = Color(0xFFA7A9AB)
val vsBorderGray = Color(0xFFD3D3D3)
val vsLightGray = Color(0xFFE6E6E6)
val vsDisabledBackground = Color(0xFF4D4D4D)
val vsBg = Color(0xFFF6F7F8)
val vsWhite = Color(0xFFFFFFFF)
val vsLineSeparator = Color(0xFFE0DFDF)
val vsAltDescriptionGray = Color(0xFFD3D3D3)
val vsIconTint = Color(0xFF2543E9)
val mtrl_textinput_default_box_stroke_color = Color(0xFFD3D3D3)
val vsHeaderTitleText = Color(0xFF717171)
val vsTextText = Color(0xFF424142)
val vsTextBorderColor = Color(0xFF999999)
val vsStationBGColor = Color(0xFFF0F0F0)
