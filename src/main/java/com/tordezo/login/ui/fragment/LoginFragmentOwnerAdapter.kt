/*
 * Wraps an owner-producing lambda as a Function0 and calls it again on each invoke, keeping no
 * owner of its own.
 */
package com.tordezo.login.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class LoginFragmentOwnerAdapter(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke()
    }
}
