/*
 * Label for a CONTINUE TO WAIVER button, styled with its own TextStyle instead of the shared
 * VsActionButton theme style.
 */
package com.tordezo.popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.tordezo.core.R
import com.tordezo.ui.ui.theme.VsWhite

/**
 * Color is set inside the TextStyle, not passed to Text. The font family holds only the
 * montserrat_semibold resource, with 16sp text on a 19sp line height.
 */
internal val continueToWaiverLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "CONTINUE TO WAIVER",
        style = TextStyle(
            color = VsWhite,
            fontSize = 16.sp,
            fontWeight = FontWeight(800),
            fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
            lineHeight = 19.sp,
        ),
    )
}
