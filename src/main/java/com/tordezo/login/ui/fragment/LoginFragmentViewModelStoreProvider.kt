/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call forces the Lazy, and
 * each later call reads the store from that same owner.
 */
package com.tordezo.login.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return this.ownerDelegate.value.viewModelStore;
    }
}
