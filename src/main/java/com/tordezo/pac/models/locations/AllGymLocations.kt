/*
 * Hands back the view model's gym location list unchanged, possibly null.
 */
package com.tordezo.pac.models.locations

import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.allGymLocations(): List<GymLocation>? = getAllGymLocations()
