/*
 * Builds an open-appointments request for a trainer over a two-week window, using month-day-year
 * dates, and sends it to the PAC members service.
 */
package com.tordezo.account.ui.plans.ptc

import com.tordezo.pac.AuthenticationDataProvider
import com.tordezo.pac.members.OpenAppointmentsRequest
import com.tordezo.pac.members.PACMembersService

import javax.inject.Inject

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Checks whether the trainer has open appointments within two weeks of the given date (or today).
 * Returns true when the service gives no response body.
 */
class ValidateTrainerAvailabilityUseCase @Inject constructor(
    private val pacService: PACMembersService,
    private val authenticationDataProvider: AuthenticationDataProvider

) {
    suspend operator fun invoke(trainerId: String?, date: String?): Boolean {
        val today = if (date.isNullOrBlank()) {
            LocalDate.now()
        } else {
            // A non-blank date must include a time that matches this pattern, or parsing throws;
            // the time part is then dropped.
            LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        }
        val todayMMDDYYYY = today.format(DateTimeFormatter.ofPattern(PTC_FORMAT))
        // endDate is exactly 14 days after today, so a start on the 1st gives an end on the 15th.
        val endDate = today.plusWeeks(2)
        val endDateMMDDYYYY = endDate.format(DateTimeFormatter.ofPattern(PTC_FORMAT))
        val openAppointmentRequest = OpenAppointmentsRequest(
            authenticationDataProvider.getClub(),
            trainerId,
            todayMMDDYYYY,
            endDateMMDDYYYY,
            appointmentType = "FIT",
            isNonTrainer = null,
            subTypeMasterId = null
        )
        val openAppointmentsResponse = pacService.getOpenAppointments(openAppointmentRequest).body()
        // A non-null empty list means no openings and gives false.
        return openAppointmentsResponse?.isNotEmpty() ?: true
    }

}

/**
 * Format used for both request dates: two-digit month, two-digit day, then four-digit year.
 */
const val PTC_FORMAT = "MM-dd-yyyy"
