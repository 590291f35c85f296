/*
 * Forwards user state plus group and station row ids, unchanged, to the view model's station class
 * loader.
 */
package com.tordezo.pac.models.locations

import com.tordezo.UserState
import com.tordezo.pac.models.classes.BookStationClassesResponse
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.stationClasses(
    userState: UserState,
    groupId: Int,
    stationRowId: Int,
): List<BookStationClassesResponse>? = loadStationClasses(userState, groupId, stationRowId)
