/*
 * Builds the JSON body for a member badge request, and toDto passes both date strings through
 * unformatted and possibly null.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACMemberBadgeRequest(
    @SerializedName("StartDate") val startDate: String?,
    @SerializedName("EndDate") val endDate: String?
) {

    companion object {
        fun toDto(startDate: String?, endDate: String?) : PACMemberBadgeRequest {
            return PACMemberBadgeRequest(
                startDate,
                endDate
            )
        }
    }
}
