/*
 * Yields a Koin ViewModelOwner whose store and saved-state registry both come from the activity.
 */
package com.tordezo.main.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class MainActivityViewModelOwner2(
    private val activity: ComponentActivity,
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
