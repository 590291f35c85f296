/*
 * Returns the Appointment list from loadPtAppointment for the view model's current newClubAt
 * value.
 */
package com.tordezo.schedule.viewmodel

import com.tordezo.pac.models.members.Appointment

suspend fun ScheduleViewModel.callInitialServicesPtAppointments(): List<Appointment> = loadPtAppointment(newClubAt)
