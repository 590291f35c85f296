/*
 * Returns the boolean result of the view model's Pt appointment deletion by id.
 */
package com.tordezo.pac.models.locations

import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.deletePtAppointmentResult(appointmentId: Int): Boolean =
    deletePtAppointmentCall(appointmentId)
