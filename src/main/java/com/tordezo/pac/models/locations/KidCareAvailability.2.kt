package com.tordezo.pac.models.locations

import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.models.locations.KidCareAvailability

/**
 * A null result is passed through as-is, not replaced with empty.
 */
internal fun ScheduleViewModel.kidCareAvailability(
    clubAt: String,
    request: PACKidScheduleAvailabilityRequest,
): List<KidCareAvailability>? = loadKidCareAvailability(clubAt, request)
