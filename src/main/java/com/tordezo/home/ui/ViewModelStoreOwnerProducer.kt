/*
 * Forwards to the wrapped producer and calls it again on every invoke without caching the owner it
 * returns.
 */
package com.tordezo.home.ui

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer()
}
