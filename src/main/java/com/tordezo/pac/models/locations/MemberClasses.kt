/*
 * Forwards a club key and date range, unchanged and in order, to the member class loader.
 */
package com.tordezo.pac.models.locations

import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.memberClasses(
    clubAt: String,
    startDate: String,
    endDate: String,
): List<ScheduledVASAClass>? = loadMemberClasses(clubAt, startDate, endDate)
