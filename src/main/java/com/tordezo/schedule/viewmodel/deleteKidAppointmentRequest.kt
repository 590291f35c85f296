/*
 * Passes the club and the PACDeleteKidsAppointmentRequest unchanged to deleteKidAppointmentCall
 * and returns its Boolean result.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.members.PACDeleteKidsAppointmentRequest

suspend fun ScheduleViewModel.deleteKidAppointmentRequest(
    clubAt: String,
    request: PACDeleteKidsAppointmentRequest
): Boolean = deleteKidAppointmentCall(clubAt, request)
