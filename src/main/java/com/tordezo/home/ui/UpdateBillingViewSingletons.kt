/*
 * Keeps two composable lambdas in one object: a row-scoped label styled through one TextStyle with
 * weight 800, a semibold font, 19sp line height and the theme's vsWhite, and a sample that calls
 * UpdateBillingView with a no-op callback and 30.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.tordezo.home.R
import com.tordezo.ui.ui.theme.vsWhite

/**
 * The vals are set up once, when the object is first accessed, and then shared.
 */
object UpdateBillingViewSingletons {
    // Button label
    internal val addPaymentMethodButtonText: @Composable RowScope.() -> Unit = {
        Text(
            "ADD PAYMENT METHOD",
            style = TextStyle(
                color = vsWhite,
                fontSize = 16.sp,
                fontWeight = FontWeight(800),
                fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                lineHeight = 19.sp
            )
        )
    }

    // Sample composition with a no-op callback
    internal val preview: @Composable () -> Unit = {
        UpdateBillingView({}, 30)
    }
}
