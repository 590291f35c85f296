/*
 * Hilt binding module in the singleton component for the app's configuration.
 */
package com.tordezo.di

import com.tordezo.domain.AppConfiguration
import com.tordezo.domain.VasaAppConfiguration
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CoreModuleBinds {
    @Binds
    @Singleton
    abstract fun bindsAppConfiguration(impl: VasaAppConfiguration): AppConfiguration
}
