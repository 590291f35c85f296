/*
 * Yields the view model store of a lazily created owner and forces the lazy on the first invoke.
 */
package com.tordezo.home.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreFromLazyOwner(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
