/*
 * Passes a club key and schedule request straight to the view model's class loader; null results
 * pass through.
 */
package com.tordezo.pac.models.locations

import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.scheduleClasses(
    clubAt: String,
    request: PACScheduleRequest,
): List<Schedule>? = loadClasses(clubAt, request)
