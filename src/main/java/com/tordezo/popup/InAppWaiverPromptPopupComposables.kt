/*
 * Wraps InAppWaiverPromptView in a composable lambda with no parameters, passing a fixed waiver
 * message.
 */
package com.tordezo.popup

import androidx.compose.runtime.Composable

internal val waiverPromptPopupContent: @Composable () -> Unit = {
    InAppWaiverPromptView(
        {},
        {},
        "Your safety is our priority! It appears that you haven't signed our waiver yet. To continue enjoying our services, we require your agreement to our terms.",
    )
}
