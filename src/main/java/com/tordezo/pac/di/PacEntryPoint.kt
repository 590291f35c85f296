/*
 * Hilt entry point that lets code not created by injection fetch singleton-component objects, such
 * as the user data manager and account storage, through EntryPoints on the application.
 */
package com.tordezo.pac.di

import com.tordezo.pac.PACService
import com.tordezo.pac.data.account.AccountDao
import com.tordezo.pac.data.account.AccountDatabase
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PacEntryPoint {
    fun getPACUserDataManager(): PACUserDataManager
    fun getPACService(): PACService
    fun getAccountDatabase(): AccountDatabase
    fun getAccountDao(): AccountDao
    fun getAccountRepository(): AccountRepository
}
