/*
 * Resolves CreationExtras from the explicit producer if it gives a non-null value, otherwise from
 * the lazily resolved owner's defaultViewModelCreationExtras when it implements
 * HasDefaultViewModelProviderFactory, and otherwise uses CreationExtras.Empty.
 */
package com.tordezo.login.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LoginFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
    }
}
