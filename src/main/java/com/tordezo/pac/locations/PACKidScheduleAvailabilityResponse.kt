/*
 * Reads kid care slot counts for one time window, split into general and infant slots, and
 * converts them to KidCareAvailability.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.KidCareAvailability

class PACKidScheduleAvailabilityResponse(
    @SerializedName("StartDate")
    val startDate: String?,
    @SerializedName("EndDate")
    val endDate: String?,
    @SerializedName("SlotsFilled")
    val slotsFilled: Int?,
    @SerializedName("SlotsAvailable")
    val slotsAvailable: Int?,
    @SerializedName("InfantSlotsFilled")
    val infantSlotsFilled: Int?,
    @SerializedName("InfantSlotsAvalable")
    val infantSlotsAvailable: Int?,
) {
    companion object {
        /**
         * The dates pass through as nullable strings, but each of the four counts is forced
         * non-null with !!, so a response missing any count throws NullPointerException here
         * instead of producing a model.
         */
        fun fromDto(dto: PACKidScheduleAvailabilityResponse): KidCareAvailability =
            KidCareAvailability(
                dto.startDate,
                dto.endDate,
                dto.slotsFilled!!,
                dto.slotsAvailable!!,
                dto.infantSlotsFilled!!,
                dto.infantSlotsAvailable!!
            )
    }
}
