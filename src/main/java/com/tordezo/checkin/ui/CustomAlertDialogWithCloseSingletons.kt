/*
 * Keeps one composable lambda, built once when the object is first used, that draws the standard
 * Material close icon.
 */
package com.tordezo.checkin.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object CustomAlertDialogWithCloseSingletons {
    /**
     * The cast exposes the lambda as a plain Composer-and-Int function, and the suppression
     * silences the unchecked-cast warning.
     */
    @Suppress("UNCHECKED_CAST")
    internal val closeIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-46696370, false, @Composable {
        // The content description gives screen readers a spoken label for the icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close"
        )
    }) as Function2<Composer, Int, Unit>
}
