package com.tordezo.account.ui.plans

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * Scopes ViewModels to the given fragment. Fragment implements both interfaces, so the casts hold.
 */
internal class PlansFragmentOwner(private val fragment : Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        fragment as ViewModelStoreOwner,
        fragment as SavedStateRegistryOwner
    )
}
