/*
 * Suspending pass-through to the Pt appointment loader; call it from a coroutine.
 */
package com.tordezo.pac.models.locations

import com.tordezo.pac.models.members.Appointment
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal suspend fun ScheduleViewModel.ptAppointments(clubAt: String): List<Appointment>? =
    loadPtAppointment(clubAt)
