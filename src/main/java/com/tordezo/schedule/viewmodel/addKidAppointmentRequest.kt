/*
 * Suspending extension that hands the club and the kid availability request straight to
 * addKidAppointmentCall and returns its Boolean result.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest

suspend fun ScheduleViewModel.addKidAppointmentRequest(
    clubAt: String,
    request: PACKidScheduleAvailabilityRequest
): Boolean = addKidAppointmentCall(clubAt, request)
