/*
 * Returns the given fragment unchanged on every invoke, for callers that expect a producer
 * function.
 */
package com.tordezo.home.ui

import androidx.fragment.app.Fragment

private class FragmentSelfOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
