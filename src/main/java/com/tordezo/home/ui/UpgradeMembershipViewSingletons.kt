package com.tordezo.home.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.tordezo.account.R
import com.tordezo.ui.ui.theme.vsWhite

/**
 * R here is com.tordezo.account.R, not the home module's, so montserrat_medium must exist in
 * that module. The sample passes one no-op callback and nothing else.
 */
object UpgradeMembershipViewSingletons {
    // Button label
    internal val upgradeMembershipButtonText: @Composable RowScope.() -> Unit = {
        Text(
            "UPGRADE MEMBERSHIP",
            style = TextStyle(
                color = vsWhite,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                lineHeight = 19.sp
            )
        )
    }

    // Sample composition with a no-op callback
    internal val preview: @Composable () -> Unit = {
        UpgradeMembershipView({})
    }
}
