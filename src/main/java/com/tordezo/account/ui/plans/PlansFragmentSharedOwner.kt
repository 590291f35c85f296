/*
 * Each call supplies a Koin ViewModelOwner that uses the given fragment for both of its owner
 * roles.
 */
package com.tordezo.account.ui.plans

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class PlansFragmentSharedOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
        override fun invoke(): ViewModelOwner = ViewModelOwner.from(
            fragment,
            fragment
        )
    }
