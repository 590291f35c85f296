/*
 * Builds the JSON request that asks for kid care availability on a date for a duration, listing
 * the kids involved.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName

class PACKidScheduleAvailabilityRequest(
    @SerializedName("Kids")
    val kids: List<PACKidsRequest>,
    @SerializedName("Date")
    val date: String?,
    @SerializedName("Duration")
    val duration: Int?
) {
    companion object {
        /**
         * Wraps the single kid in a one-element list.
         */
        fun toDto(kids: PACKidsRequest, date: String?, duration: Int?) =
            PACKidScheduleAvailabilityRequest(listOf(kids), date, duration)
    }
}
