/*
 * Defines the app's Compose text styles: a Material 3 Typography for modal content, a second
 * Typography that overrides only bodyLarge, and standalone TextStyle values that callers pass
 * directly to text composables. Each custom style loads one Montserrat file from the core module's
 * font resources and sets the size, line height, weight and often a colour from the theme's named
 * colours. Because each FontFamily holds a single Font at the default weight, the file chosen sets
 * the visible thickness. The numeric weights are only requests, and those below 600 do not make
 * Compose add synthetic bolding.
 */
package com.tordezo.ui.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.tordezo.core.R

/**
 * Only seven slots are set; any other slot, such as labelLarge or headlineMedium, keeps the
 * Material 3 default. titleLarge and titleMedium differ only in the font file, medium versus
 * semibold.
 */
val ModalTypography = Typography(
    displayMedium = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight(350),
        letterSpacing = 0.sp
    ),
    titleLarge = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_medium)),
        fontSize = 18.sp,
        lineHeight = 26.sp,
        fontWeight = FontWeight(350),
        letterSpacing = 0.sp,
        color = vsSecondaryText
    ),
    titleMedium = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
        fontSize = 18.sp,
        lineHeight = 26.sp,
        fontWeight = FontWeight(350),
        letterSpacing = 0.sp,
        color = vsSecondaryText
    ),
    titleSmall = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
        fontSize = 16.sp,
        lineHeight = 19.sp,
        fontWeight = FontWeight(325),
        letterSpacing = 0.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
        fontSize = 14.sp,
        lineHeight = 21.sp,
        fontWeight = FontWeight(350),
        letterSpacing = 0.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_regular)),
        fontSize = 14.sp,
        lineHeight = 21.sp,
        fontWeight = FontWeight.ExtraLight,
        letterSpacing = 0.sp
    ),
    bodySmall = TextStyle(
        fontFamily = FontFamily(Font(R.font.montserrat_regular)),
        fontSize = 14.sp,
        lineHeight = 18.sp,
        fontWeight = FontWeight(350),
        letterSpacing = 0.sp
    )
)

/**
 * Same font, size and weight as styleBody, but with a 19sp line height and no colour, so the text
 * takes its colour from the caller or the surrounding content.
 */
val vsBody = TextStyle(
    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
    fontWeight = FontWeight(300),
    fontSize = 14.sp,
    lineHeight = 19.sp,
    letterSpacing = 0.sp
)

/**
 * TextAlign.Right is absolute, so prices stay on the right even in right-to-left layouts. It only
 * has a visible effect when the Text is wider than its content.
 */
val stylePrice = TextStyle(
    fontWeight = FontWeight(350),
    fontSize = 14.sp,
    lineHeight = 18.sp,
    textAlign = TextAlign.Right,
    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
    color = vsSecondaryText
)

val styleBody = TextStyle(
    fontWeight = FontWeight(350),
    fontSize = 14.sp,
    lineHeight = 17.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
    color = vsSecondaryText
)

val vsAddOnSmall = TextStyle(
    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
    fontWeight = FontWeight(300),
    fontSize = 14.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.sp,
    color = vsMediumGray
)

val vsAddOnTitle = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 16.sp,
    lineHeight = 19.sp,
    letterSpacing = 0.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold))
)

val vsActionButton = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
    lineHeight = 19.sp,
    letterSpacing = 0.sp
)

/**
 * No lineHeight is set, so the line height comes from whatever style this merges with, or else
 * from the font's own metrics. This also applies to the two variants below.
 */
val vsSmallText = TextStyle(
    fontWeight = FontWeight(325),
    fontSize = 14.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
    letterSpacing = 0.sp,
    color = vsSecondaryText
)

val vsSmallTextBold = TextStyle(
    fontWeight = FontWeight(325),
    fontSize = 14.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
    letterSpacing = 0.sp,
    color = vsSecondaryText
)

val vsSmallTextBoldRed = TextStyle(
    fontWeight = FontWeight(325),
    fontSize = 14.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
    letterSpacing = 0.sp,
    color = vsRed
)

/**
 * vsTandCLargeTitle and vsTandCSmallTitle differ only in size and line height: 18/22sp versus
 * 14/21sp.
 */
val vsTandCLargeTitle = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 18.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
    lineHeight = 22.sp,
    letterSpacing = 0.sp
)

val vsTandCSmallTitle = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 14.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
    lineHeight = 21.sp,
    letterSpacing = 0.sp
)

/**
 * MaterialTheme provides typography.bodyLarge as the default text style, so a Text with no
 * explicit style under this Typography uses the platform default font at 16sp, with 0.5sp letter
 * spacing, in vsMediumGray.
 */
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp,
        color = vsMediumGray
    )
)


/**
 * Bold 16sp label for filled buttons; the button supplies the colour.
 */
val vsButtonBoldText = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
    lineHeight = 19.sp,
    letterSpacing = 0.sp
)

/**
 * Has the same values as vsButtonBoldText and vsActionButton, plus a fixed white colour.
 */
val addButtonNavText = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
    lineHeight = 19.sp,
    letterSpacing = 0.sp,
    color = vsWhite
)

/**
 * vsSmallTextBold in white, for labels on red buttons.
 */
val vsSmallWhiteBold = TextStyle(
    fontWeight = FontWeight(325),
    fontSize = 14.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
    letterSpacing = 0.sp,
    color = vsWhite
)

/**
 * Builds a new TextStyle and FontFamily on every call. The values match addButtonNavText, so the
 * result compares equal to it.
 */
fun vsPrimaryButton() = TextStyle(
    fontWeight = FontWeight(400),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
    lineHeight = 19.sp,
    letterSpacing = 0.sp,
    color = vsWhite
)
