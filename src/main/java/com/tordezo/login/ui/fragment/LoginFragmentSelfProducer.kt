/*
 * Returns the fragment given at construction on every call.
 */
package com.tordezo.login.ui.fragment

import androidx.fragment.app.Fragment

class LoginFragmentSelfProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return this.fragment
    }
}
