/*
 * Supplies a Koin view-model owner that uses the fragment as both store owner and saved-state
 * registry owner.
 */
package com.tordezo.schedule.ui

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ViewModelOwner

class SharedViewModelOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
