/*
 * Passes the club key unchanged to the kid appointment loader; the list is non-nullable.
 */
package com.tordezo.pac.models.locations

import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.schedule.viewmodel.ScheduleViewModel

internal fun ScheduleViewModel.kidAppointmentsForClub(clubAt: String): List<KidAppointment> =
    loadKidAppointment(clubAt)
