/*
 * Builds ReactivateView content; a null first name becomes empty, and clicks go to
 * onReactivateClick.
 */
package com.tordezo.main.ui

import androidx.compose.runtime.Composable

internal fun showHideReactivateViewContent(
    firstName: String?,
    activity: MainActivity,
): @Composable () -> Unit =
    {
        ReactivateView(
            firstName ?: "",
            { activity.onReactivateClick() },
        )
    }
