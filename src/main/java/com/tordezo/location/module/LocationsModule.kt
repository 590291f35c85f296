/*
 * Koin definitions for the locations feature: one LocationsState singleton and three view-model
 * factories. LocationsViewModel and GymDetailsViewModel receive the same LocationsState instance,
 * so state written by one is seen by the other. PACService, AccountRepository and
 * PACUserDataManager are not defined here and must come from the Koin graph this module joins.
 */
package com.tordezo.location.module

import com.tordezo.location.viewmodel.GymDetailsViewModel
import com.tordezo.location.viewmodel.LocationsViewModel
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.LocationsState
import unnamed.OtherGymsViewModel

/**
 * Koin module for the locations feature
 * Provides the shared locations state and the view models that use it
 */
class LocationsModule {
    companion object {
        val locationsModule = module {
            single { LocationsState() }
            viewModel {
                LocationsViewModel(
                    get<PACService>(),
                    get<AccountRepository>(),
                    get<PACUserDataManager>(),
                    get<LocationsState>(),
                )
            }

            viewModel {
                // The untyped get() is resolved from the constructor's first parameter type.
                GymDetailsViewModel(
                    get(),
                    get<PACService>(),
                    get<LocationsState>(),
                )
            }

            viewModel {
                OtherGymsViewModel(
                    get(),
                )
            }
        }
    }
}
