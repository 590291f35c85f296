/*
 * Zero-argument function that returns the fragment given at construction, on every call.
 */
package com.tordezo.home.ui

import androidx.fragment.app.Fragment

internal class HomeFragmentViewModelFragmentProducer(
    private val fragment: Fragment
): Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
