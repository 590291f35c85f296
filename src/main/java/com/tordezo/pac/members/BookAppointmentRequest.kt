/*
 * Models the JSON body for booking an appointment: Gson maps each property to its PascalCase key,
 * and every field defaults to null so callers fill only what they need.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

data class BookAppointmentRequest(
    @SerializedName("AppointmentType")
    val appointmentType: String? = null,
    @SerializedName("ClubAt")
    val clubAt: String? = null,
    @SerializedName("EndDate")
    val endDate: String? = null,
    @SerializedName("OriginalAppointmentId")
    val originalAppointmentId: Int? = null,
    @SerializedName("ResourceId")
    val resourceId: Int? = null,
    @SerializedName("StartDate")
    val startDate: String? = null
)
