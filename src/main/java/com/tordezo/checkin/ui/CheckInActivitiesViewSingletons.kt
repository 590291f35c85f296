package com.tordezo.checkin.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable object that manages a singleton instance of a lambda expression.
 *
 * This object is used to provide a reusable lambda function within the check-in activities view.
 * The lambda is wrapped in a composable lambda instance for use in Jetpack Compose.
 */
internal object CheckInActivitiesViewSingletons {
    /**
     * The object holds this lambda once so every composition reuses the same instance. The
     * unchecked cast must match the Function2 shape callers invoke.
     */
    @Suppress("UNCHECKED_CAST")
    internal val historyRowSample: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1809088544, false, @Composable {
            HistoryRow("01/01/24", "American forl", "5:39 PM")
        }) as Function2<Composer, Int, Unit>
}
