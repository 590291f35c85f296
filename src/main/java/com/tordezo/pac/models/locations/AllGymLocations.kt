package com.tordezo.pac.models.locations

import com.tordezo.pac.models.locations.GymLocation

/**
 * Takes no club argument; the result may be null.
 */
internal fun ScheduleViewModel.allGymLocations(): List<GymLocation>? = getAllGymLocations()
