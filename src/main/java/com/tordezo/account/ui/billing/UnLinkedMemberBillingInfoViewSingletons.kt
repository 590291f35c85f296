/*
 * Holds composable lambdas for the unlinked-member billing view: a white semibold label for adding
 * a payment method, and a preview that renders the view with an empty lambda and 10 as its
 * arguments.
 */
package com.tordezo.account.ui.billing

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
 * The RowScope receiver lets this label be passed wherever a Row content lambda is expected, such
 * as a Material3 Button's content slot.
 */
internal val addPaymentMethodLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "ADD PAYMENT METHOD",
        style = TextStyle(
            color = vsWhite,
            fontSize = 16.sp,
            fontWeight = FontWeight(800),
            fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
            lineHeight = 19.sp,
        )
    )
}
internal val unLinkedMemberPreview: @Composable () -> Unit = {
    UnLinkedMemberBillingInfoView({},10)
}
