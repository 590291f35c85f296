/*
 * Hilt module for the singleton component that supplies the Room account database, its DAOs and
 * the Retrofit service interfaces. Each service comes from NetworkMediator.getServices. Most use
 * the mediator's default base URL, while the secure, contract and strength-portal services pass
 * their own, built from PACModule's scheme and host constants. The database and DAOs are
 * singletons; the services are unscoped, so every injection asks the mediator again.
 */
package com.tordezo.pac.di

import android.content.Context
import androidx.room.Room
import com.tordezo.pac.classes.PACClassService
import com.tordezo.pac.contracts.PACContractsService
import com.tordezo.pac.data.NetworkMediator
import com.tordezo.pac.data.account.AccountDao
import com.tordezo.pac.data.account.AccountDatabase
import com.tordezo.pac.data.geofence.GeofenceDao
import com.tordezo.pac.guests.PACGuestsService
import com.tordezo.pac.locations.PACLocationsService
import com.tordezo.pac.members.PACMembersService
import com.tordezo.pac.module.PACModule
import com.tordezo.pac.secure.PACSecureInsertContractService
import com.tordezo.pac.secure.PACSecureService
import com.tordezo.pac.secure.PACStrengthPortalService
import com.tordezo.pac.users.PACUsersService
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DataModule {

    @Provides
    @Singleton
    fun getDatabase(@ApplicationContext context: Context): AccountDatabase {
        // The database file is named after the class's fully qualified name.
        // fallbackToDestructiveMigration drops and recreates the tables when a schema version
        // change has no migration, so stored account data is lost then.
        return Room
            .databaseBuilder(
                context,
                AccountDatabase::class.java,
                AccountDatabase::class.java.name
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    fun getAccountDao(database: AccountDatabase): AccountDao {
        // Both DAOs come from the one singleton database, so every injection site shares the same
        // database instance.
        return database.accountDao
    }

    @Provides
    @Singleton
    fun getGeofenceDao(database: AccountDatabase): GeofenceDao {
        return database.geofenceDao
    }

    /**
     * Uses the mediator's default base URL because no URL argument is given.
     */
    @Provides
    fun bindsPACContractsService(
        networkMediator: NetworkMediator
    ): PACContractsService {
        return networkMediator.getServices(PACContractsService::class.java)
    }

    @Provides
    fun bindsPACGuestsService(
        networkMediator: NetworkMediator
    ): PACGuestsService {
        return networkMediator.getServices(PACGuestsService::class.java)
    }

    @Provides
    fun bindsPACLocationsService(
        networkMediator: NetworkMediator
    ): PACLocationsService {
        return networkMediator.getServices(PACLocationsService::class.java)
    }

    @Provides
    fun bindsPACMembersService(
        networkMediator: NetworkMediator
    ): PACMembersService {
        return networkMediator.getServices(PACMembersService::class.java)
    }

    @Provides
    fun bindsPACSecureService(
        networkMediator: NetworkMediator
    ): PACSecureService {
        // The URL is the scheme, a colon and the host constant, the same form NetworkModule uses
        // for the default base URL. Changing either constant changes where these calls go.
        return networkMediator.getServices(
            PACSecureService::class.java,
            "${PACModule.BASE_URL_scheme}:${PACModule.BASE_SECURE_URL_host}"
        )
    }

    @Provides
    fun bindPACSecureInsertContractService(
        networkMediator: NetworkMediator
    ): PACSecureInsertContractService {
        // Uses its own contract host, separate from the secure service's host.
        return networkMediator.getServices(
            PACSecureInsertContractService::class.java,
            "${PACModule.BASE_URL_scheme}:${PACModule.BASE_CONTRACT_URL_host}"
        )
    }

    @Provides
    fun bindPACSecureStrengthPortalService(
        networkMediator: NetworkMediator
    ): PACStrengthPortalService {
        // Uses the strength-portal host through the same scheme-colon-host joining.
        return networkMediator.getServices(
            PACStrengthPortalService::class.java,
            "${PACModule.BASE_URL_scheme}:${PACModule.BASE_Strength_URL_host}"
        )
    }

    @Provides
    fun bindsPACUsersService(
        networkMediator: NetworkMediator
    ): PACUsersService {
        return networkMediator.getServices(PACUsersService::class.java)
    }

    @Provides
    fun bindsPACClassService(
        networkMediator: NetworkMediator
    ): PACClassService {
        return networkMediator.getServices(PACClassService::class.java)
    }

}
