/*
 * Wraps a fragment as a Koin ViewModelOwner, so it acts as both store owner and saved-state
 * registry owner.
 */
package com.tordezo.myactivity.ui.tabs

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentViewModelOwnerCopy(private val fragment : Fragment): () ->  ViewModelOwner{
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment,fragment)
    }


}
