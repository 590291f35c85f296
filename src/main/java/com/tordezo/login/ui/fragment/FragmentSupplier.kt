/*
 * Wraps one fixed fragment as a function that returns it on each call.
 */
package com.tordezo.login.ui.fragment

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
