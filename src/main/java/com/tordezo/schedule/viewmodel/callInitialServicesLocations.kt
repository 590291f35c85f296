/*
 * Returns the gym locations from loadRegionLocations, which is called without any club argument.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.models.locations.GymLocation

suspend fun ScheduleViewModel.callInitialServicesLocations(): List<GymLocation> = loadRegionLocations()
