/*
 * Declares a Koin module that builds the schedule feature's view models from the shared
 * PACService, PACUserDataManager, LocationsState and Application instances in the container.
 * FilterState is registered as a single, so each view model that asks for it gets the same
 * instance and works on the same filter selections.
 */
package com.tordezo.schedule.module

import android.app.Application
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.schedule.model.FilterState
import com.tordezo.schedule.viewmodel.ClassDetailsViewModel
import com.tordezo.schedule.viewmodel.ClassesViewModel
import com.tordezo.schedule.viewmodel.KidCareViewModel
import com.tordezo.schedule.viewmodel.ScheduleFiltersViewModel
import com.tordezo.schedule.viewmodel.ScheduleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.LocationsState

class ScheduleModule {
    companion object{
        val scheduleModules = module {
            // Only one FilterState exists per container, so a filter chosen in one screen's view
            // model is the same object the other view models read.
            single { FilterState(get<PACUserDataManager>(), get<PACService>()) }
            viewModel { ScheduleFiltersViewModel(get<PACService>(), get<PACUserDataManager>(), get<FilterState>()) }
            // Koin throws when the view model is created if no loaded module provides
            // LocationsState or Application.
            viewModel { ScheduleViewModel(get<PACService>(), get<PACUserDataManager>(), get<FilterState>(), get<LocationsState>(), get<Application>()) }
            viewModel { ClassesViewModel(get<PACService>(), get<PACUserDataManager>(), get<FilterState>())}
            viewModel { KidCareViewModel(get<FilterState>()) }
            viewModel { ClassDetailsViewModel(get<PACService>(), get<PACUserDataManager>(), get<LocationsState>(), get<Application>())}
        }
    }
}
