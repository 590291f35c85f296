/*
 * Defers reading the activity's default ViewModelProvider.Factory until invoked, so the factory is
 * fetched at call time, not construction.
 */
package com.tordezo.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityDefaultViewModelFactory(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
