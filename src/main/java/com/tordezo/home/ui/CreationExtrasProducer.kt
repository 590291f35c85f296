/*
 * Produces the creation extras used to build a view model, taking the first one available from the
 * sources below.
 */
package com.tordezo.home.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(private val extrasProducer: ((() -> CreationExtras)?), private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    /**
     * An explicit producer wins. The lazy owner is forced only when there is none or it returns
     * null. An owner without a default factory falls back to Empty.
     */
    override fun invoke() = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
