/*
 * Holds the class type and date range for a schedule request, which Gson writes under the
 * capitalized keys named in the annotations.
 */
package com.tordezo.pac.classes

import com.google.gson.annotations.SerializedName

class PACScheduleRequest(
    @SerializedName("ClassTypeId") val classTypeID: Int?,
    @SerializedName("StartDate") val startDate: String?,
    @SerializedName("EndDate") val endDate: String?
) {
    companion object {
        fun toDto(classTypeID: Int?, startDate: String?, endDate: String?): PACScheduleRequest {
            return PACScheduleRequest(classTypeID, startDate, endDate)
        }
    }
}
