/*
 * A function object that hands Koin the given fragment as both the view model store owner and the
 * saved-state registry owner.
 */
package com.tordezo.schedule.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ClassDetailsFragmentOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
