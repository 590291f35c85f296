/*
 * DispatcherProvider whose appDispatcher is always Dispatchers.IO, injectable with no arguments.
 */
package com.tordezo.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class VasaDispatcherProvider @Inject constructor() : DispatcherProvider {
    override val appDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

}
