/*
 * Carries the start and end of a history query as strings, sent under StartDate and EndDate. toDto
 * forwards them unchanged, with no format checks.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACMemberHistoryRequest(
        @SerializedName("StartDate") val startDate: String?,
        @SerializedName("EndDate") val endDate: String?
) {

    companion object {
        fun toDto(startDate: String?, endDate: String?): PACMemberHistoryRequest {
            return PACMemberHistoryRequest(startDate, endDate)
        }
    }
}
