/*
 * Reads a club's opening and closing times for one date and converts them to LocationHours.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.LocationHours

class PACLocationHoursResponse(
    @SerializedName("ClubId")
    val clubId: String?,
    @SerializedName("Date")
    val date: String?,
    @SerializedName("OpenTime")
    val openTime: String?,
    @SerializedName("CloseTime")
    val closeTime: String?,
    @SerializedName("IsWorkingDay")
    val isWorkingDay: Boolean
) {
    companion object {
        /**
         * isWorkingDay is the only non-nullable field; it is passed through unchanged along with
         * the nullable strings.
         */
        fun fromDto(dto: PACLocationHoursResponse): LocationHours =
            LocationHours(dto.clubId, dto.date, dto.openTime, dto.closeTime, dto.isWorkingDay)
    }
}
