/*
 * Carries the filters for a search of open appointment slots, which Gson writes under PascalCase
 * keys. Every field is a nullable String that defaults to null, even ResourceId, Duration and
 * IsNonTrainer, so callers pass numbers and flags as text, while BookAppointmentRequest sends
 * ResourceId as an Int.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

data class OpenAppointmentsRequest(
    @SerializedName("ClubAt")
    val clubAt: String? = null,
    @SerializedName("ResourceId")
    val resourceId: String? = null,
    @SerializedName("StartDate")
    val startDate: String? = null,
    @SerializedName("EndDate")
    val endDate: String? = null,
    @SerializedName("Duration")
    val duration: String? = null,
    @SerializedName("AppointmentType")
    val appointmentType: String? = null,
    @SerializedName("DaysOfWeek")
    val daysOfWeek: String? = null,
    @SerializedName("GenderPreference")
    val genderPreference: String? = null,
    @SerializedName("IsNonTrainer")
    val isNonTrainer: String? = null,
    @SerializedName("SubTypeMasterId")
    val subTypeMasterId: String? = null,
)
