/*
 * Describes one appointment booked for a member's child as Gson reads it from JSON, with every
 * property nullable, and converts it into the KidAppointment model by copying each field straight
 * across in fromDto.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.KidAppointment

class PACKidAppointmentsResponse(
    @SerializedName("KidAppointmentId") val kidAppointmentId: Int?,
    @SerializedName("KidId") val kidId: Int?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("IsInfant") val isInfant: Boolean?,
    @SerializedName("AppointmentDate") val appointmentDate: String?,
    @SerializedName("AppointmentDuration") val appointmentDuration: Int?,
    @SerializedName("DateCreated") val dateCreated: String?,
    @SerializedName("ClubAt") val clubAt: String?,
    @SerializedName("ClubName") val clubName: String?


    ) {
    companion object {
        /**
         * Dates stay raw strings here, unlike the dues and payment mappers, and isInfant is read
         * as Boolean? although the member-kids response reads the same key as Int.
         */
        fun fromDto(dto: PACKidAppointmentsResponse) = KidAppointment(
            kidAppointmentId = dto.kidAppointmentId,
            kidId = dto.kidId,
            firstName = dto.firstName,
            lastName = dto.lastName,
            isInfant = dto.isInfant,
            appointmentDate = dto.appointmentDate,
            appointmentDuration = dto.appointmentDuration,
            dateCreated = dto.dateCreated,
            clubAt = dto.clubAt,
            clubName = dto.clubName
        )
    }
}
