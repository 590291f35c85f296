/*
 * Gives Koin the fragment as both store owner and saved-state owner, which ties view models to
 * this fragment.
 */
package com.tordezo.home.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FreeClassViewModelOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke() = ViewModelOwner.from(fragment, fragment)
}
