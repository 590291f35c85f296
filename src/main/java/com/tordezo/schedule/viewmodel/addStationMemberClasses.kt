/*
 * Passes classId, stationRowId and isUpdate, in that order, to addStationAppointment and returns
 * its Boolean result.
 */
package com.tordezo.schedule.viewmodel

suspend fun ScheduleViewModel.addStationMemberClasses(
    classId: Int,
    stationRowId: Int,
    isUpdate: Boolean
): Boolean = addStationAppointment(
    classId, stationRowId, isUpdate
)
