/*
 * Hands Koin the fragment as both store owner and saved-state owner, so resolved view models are
 * scoped to that fragment.
 */
package com.tordezo.home.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class BadgeProgressTrackerViewModelOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke() = ViewModelOwner.from(fragment, fragment)
}
