/*
 * Sealed set of states for the personal training consultation screen, so a `when` over them can
 * cover every case without an else branch. Idle, Loading and PTCConfirmationLoading are
 * singletons, and the other states carry the data they render.
 */
package com.tordezo.account.ui.plans.ptc

import com.tordezo.pac.models.members.Address
import org.threeten.bp.LocalDateTime

sealed class PersonalTrainingConsultationViewState {
    object Idle : PersonalTrainingConsultationViewState()
    object Loading : PersonalTrainingConsultationViewState()
    class Ready(
        val openAppointments: List<OpenAppointment>,
        val appointmentSelected: Boolean,
        val trainers: List<Trainer>,
        val homeGym:String?
    ) : PersonalTrainingConsultationViewState()
    class NotOpenAppointments(val vasaPhoneNumber: String) : PersonalTrainingConsultationViewState()
    /**
     * location may be null, while safeLocation is a non-null String alongside it. Both times are
     * LocalDateTime values with no zone or offset.
     */
    class ConfirmAppointment(val startDateTime: LocalDateTime, val endDateTime: LocalDateTime, val location: Address?, val safeLocation: String, val title: String, val description: String, val humanReadableDate: String) : PersonalTrainingConsultationViewState()
    object PTCConfirmationLoading : PersonalTrainingConsultationViewState()
    class ConfirmationDone(val confirmationDone: Boolean) : PersonalTrainingConsultationViewState()
    class Error(val error: Throwable) : PersonalTrainingConsultationViewState()
}
