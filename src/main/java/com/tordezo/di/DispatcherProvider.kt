package com.tordezo.di

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Callers get their dispatcher through this, so one binding decides where work runs.
 */
interface DispatcherProvider {
    /**
     * Long-lived disk reads, database Work, and other long IO operations
     */
    val appDispatcher: CoroutineDispatcher // IO
}
