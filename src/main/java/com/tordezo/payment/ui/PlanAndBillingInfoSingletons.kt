/*
 * Keeps one composable Row-scoped label lambda that shows "CONTINUE" in the white action-button
 * style, shared by button callers.
 */
package com.tordezo.payment.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tordezo.ui.ui.theme.vsActionButton as VsActionButton
import com.tordezo.ui.ui.theme.vsWhite as VsWhite

object PlanAndBillingInfoSingletons {
    // Label content of the continue button
    internal val continueButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "CONTINUE", color = VsWhite, style = VsActionButton)
    }
}
