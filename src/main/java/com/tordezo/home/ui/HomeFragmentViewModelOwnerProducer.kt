/*
 * Adapts another owner producer as a Function0, calling it again on every invoke with no caching.
 */
package com.tordezo.home.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class HomeFragmentViewModelOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
