/*
 * Loads kid appointments through loadKidAppointment, using the view model's current newClubAt
 * rather than a caller-supplied club.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.models.members.KidAppointment

suspend fun ScheduleViewModel.callInitialServicesKidAppointments(): List<KidAppointment> = loadKidAppointment(newClubAt)
