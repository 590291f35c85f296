/*
 * Wraps ProfilePicturePopupView in a composable with no parameters, passing two empty lambdas.
 */
package com.tordezo.popup

import androidx.compose.runtime.Composable

internal val profilePicturePopupContent: @Composable () -> Unit =
    { ProfilePicturePopupView({}, {}) }
