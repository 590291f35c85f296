/*
 * Label for a CONTINUE button, using an inline TextStyle in place of the theme's VsActionButton
 * style.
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
 * Same style values as the waiver button label: white, 16sp, weight 800, 19sp line height, and the
 * single montserrat_semibold font resource.
 */
internal val continueButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "CONTINUE",
        style = TextStyle(
            color = VsWhite,
            fontSize = 16.sp,
            fontWeight = FontWeight(800),
            fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
            lineHeight = 19.sp,
        ),
    )
}
