/*
 * Abstract Hilt module that binds interfaces to their injectable implementations in the singleton
 * component.
 */
package com.tordezo.pac.di

import com.tordezo.pac.AuthenticationDataProvider
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.domain.account.AccountRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModuleBinds {

    /**
     * Tells the dependency injection framework to supply [AuthenticationDataProviderImpl]
     * wherever an [AuthenticationDataProvider] is requested.
     */
    @Binds
    abstract fun bindsAuthenticationDataProvider(impl: AuthenticationDataProviderImpl): AuthenticationDataProvider

    /**
     * Has no scope here, so each injection follows whatever scope AccountRepositoryImpl itself
     * declares.
     */
    @Binds
    abstract fun getAccountRepository(impl: AccountRepositoryImpl): AccountRepository

}
