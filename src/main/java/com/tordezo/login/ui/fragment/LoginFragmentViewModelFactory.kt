/*
 * Chooses the ViewModelProvider.Factory. It uses the lazy owner's default factory when that owner
 * implements HasDefaultViewModelProviderFactory, and otherwise uses the fragment's own default
 * factory. The first call resolves the Lazy, and later calls reuse that owner.
 */
package com.tordezo.login.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate
            .value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
