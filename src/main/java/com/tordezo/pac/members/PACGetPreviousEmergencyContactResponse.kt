/*
 * Carries one emergency contact's name, phone and city, all nullable, as read from JSON; unlike
 * the other responses it defines no conversion to a model.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACGetPreviousEmergencyContactResponse(
    @SerializedName("EmergencyContact") val emergencyContact: String?,
    @SerializedName("EmergencyContactPhone") val emergencyContactPhone: String?,
    @SerializedName("EmergencyContactCity") val emergencyContactCity: String?
    )
