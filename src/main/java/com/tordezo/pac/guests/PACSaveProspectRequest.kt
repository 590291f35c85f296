/*
 * Describes the JSON body sent to save a guest prospect: contact details, lead source,
 * appointment, club and waiver state. Gson writes each property under the key in its
 * SerializedName annotation, so Kotlin names can change without altering the wire format.
 */
package com.tordezo.pac.guests

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and since this is not a data class, instances compare by identity.
 */
class PACSaveProspectRequest(
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?,
    @SerializedName("BirthDate")
    val birthDate: String?,
    @SerializedName("MobilePhone")
    val mobilePhone: String?,
    @SerializedName("Email")
    val email: String?,
    @SerializedName("LeadSources")
    val leadSources: String?,
    @SerializedName("LeadSourceId")
    val leadSourceId: String?,
    @SerializedName("LeadSourceDescription")
    val leadSourceDescription: String?,
    @SerializedName("AppointmentDate")
    val appointmentDate: String?,
    @SerializedName("OptInForSMS")
    val optInForSMS: Boolean?,
    @SerializedName("ClubId")
    val clubId: String?,
    @SerializedName("UserStatus")
    val userStatus: Boolean?,
    @SerializedName("UserType")
    val userType: String?,
    @SerializedName("ProspectOrigin")
    val prospectOrigin: String?,
    @SerializedName("IsWaiverSigned")
    val isWaiverSigned: Boolean?,
)
