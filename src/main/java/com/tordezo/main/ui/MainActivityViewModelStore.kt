/*
 * Reads the activity's ViewModelStore each time it is invoked, rather than capturing it at
 * construction.
 */
package com.tordezo.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
