/*
 * Binds presentation-layer interfaces to their concrete implementations in the singleton
 * component.
 */
package com.tordezo.di

import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.domain.AndroidStringResourcesProviderImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class PresentationModule {
    /**
     * Has no scope annotation, so each injection may get a new VasaDispatcherProvider.
     */
    @Binds
    abstract fun bindDispatcherProvider(impl: VasaDispatcherProvider): DispatcherProvider

    /**
     * Requests for AndroidStringResourcesProvider receive AndroidStringResourcesProviderImpl.
     */
    @Binds
    abstract fun bindAndroidStringResourcesProvider(
        impl: AndroidStringResourcesProviderImpl
    ): AndroidStringResourcesProvider
}
