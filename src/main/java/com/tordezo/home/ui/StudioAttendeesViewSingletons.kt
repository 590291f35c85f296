package com.tordezo.home.ui

import androidx.compose.runtime.Composable

/**
 * Shared sample lambda; it passes null first, so the view must accept null.
 */
object StudioAttendeesViewSingletons {
    // Sample composition of the attendees view
    internal val preview: @Composable () -> Unit = {
        StudioAttendeesView(null, "RIVERTON")
    }
}
