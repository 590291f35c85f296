/*
 * Holds one appointment as read by Gson from the JSON keys in the annotations. Every value is
 * nullable, and appointmentId is an Int while resourceId is a Double. fromDto copies all thirteen
 * fields, in declaration order, into the app's Appointment model. Nulls pass through as they
 * arrived.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Appointment

class PACAppointmentsResponse (
    @SerializedName("AppointmentId")
    val appointmentId: Int?,

    @SerializedName("ClubAt")
    val clubAt: String?,

    @SerializedName("ResourceId")
    val resourceId: Double?,

    @SerializedName("StartDate")
    val startDate: String?,

    @SerializedName("EndDate")
    val endDate: String?,

    @SerializedName("Duration")
    val duration: Int?,

    @SerializedName("Subject")
    val subject: String?,

    @SerializedName("CreatedDate")
    val createdDate: String?,

    @SerializedName("ServiceDescription")
    val serviceDescription: String?,

    @SerializedName("ResourceName")
    val resourceName: String?,

    @SerializedName("CanRecord")
    val canRecord: Boolean?,

    @SerializedName("IsRecorded")
    val isRecorded: Boolean?,

    @SerializedName("IsPtc")
    val isPtc: Boolean?
){
    companion object {
        /**
         * Arguments are matched by position, so this order must track Appointment's constructor.
         * The String dates, subject and names sit side by side, and the three Booleans do too.
         * Swapping two of them would still compile but would mix up their values.
         */
        fun fromDto(dto: PACAppointmentsResponse): Appointment {
            return Appointment(
                dto.appointmentId,
                dto.clubAt,
                dto.resourceId,
                dto.startDate,
                dto.endDate,
                dto.duration,
                dto.subject,
                dto.createdDate,
                dto.serviceDescription,
                dto.resourceName,
                dto.canRecord,
                dto.isRecorded,
                dto.isPtc
            )
        }
    }
}
