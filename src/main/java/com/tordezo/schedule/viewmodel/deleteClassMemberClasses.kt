/*
 * Calls deleteWaitListAppointment when isWaitListed is true and deleteClassAppointment otherwise,
 * giving either one clubAt and classId.
 */
package com.tordezo.schedule.viewmodel

suspend fun ScheduleViewModel.deleteClassMemberClasses(
    isWaitListed: Boolean,
    clubAt: String,
    classId: Int
): Boolean {
    return if (!isWaitListed) deleteClassAppointment(clubAt, classId) else deleteWaitListAppointment(clubAt, classId)
}
