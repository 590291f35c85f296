/*
 * Casts whatever the producer returns to ViewModelStoreOwner, so a value that is not an owner
 * throws ClassCastException.
 */
package com.tordezo.login.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
