/*
 * Loads member classes for the current newClubAt, passing the same today string as both trailing
 * arguments of loadMemberClasses.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.models.members.ScheduledVASAClass

suspend fun ScheduleViewModel.callInitialServicesMemberClasses(today: String): List<ScheduledVASAClass> =
    loadMemberClasses(newClubAt, today, today)
