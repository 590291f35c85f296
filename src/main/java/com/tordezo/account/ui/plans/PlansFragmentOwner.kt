package com.tordezo.account.ui.plans

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Scopes ViewModels to the given fragment. Fragment implements both interfaces.
 */
internal class PlansFragmentOwner(private val fragment : Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment,
        fragment
    )
}
