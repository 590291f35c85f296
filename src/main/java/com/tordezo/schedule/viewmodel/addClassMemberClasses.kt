/*
 * Suspending ScheduleViewModel extension that passes clubAt and classId unchanged to
 * addClassAppointment and returns its result.
 */
package com.tordezo.schedule.viewmodel

suspend fun ScheduleViewModel.addClassMemberClasses(
    clubAt: String,
    classId: Int
): Boolean = addClassAppointment(clubAt, classId)
