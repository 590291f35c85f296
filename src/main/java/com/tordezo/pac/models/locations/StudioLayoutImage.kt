/*
 * Gets the studio layout image string for a station template, always passing 0 as the third
 * argument.
 */
package com.tordezo.pac.models.locations

import com.tordezo.UserState
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.studioLayoutImage(
    userState: UserState,
    stationTemplateRowId: Int,
): String? = getStudioLayoutImage(userState, stationTemplateRowId, 0)
