/*
 * Fetches the Schedule list through loadClasses, pairing the caller's PACScheduleRequest with the
 * view model's current newClubAt value.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.models.classes.Schedule

suspend fun ScheduleViewModel.callInitialServicesScheduleClasses(
    request: PACScheduleRequest
): List<Schedule> = loadClasses(newClubAt, request)
