/*
 * Maps a member's visit statistics from JSON into the Visits model.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Visits

/**
 * The counts are Ints, and the best month and member-since values stay strings.
 */
class PACMemberVisitHistoryResponse(
    @SerializedName("YearToDate") val yearToDate: Int?,
    @SerializedName("BestMonth") val bestMonth: String?,
    @SerializedName("AllTime") val allTime: Int?,
    @SerializedName("MemberSince") val memberSince: String?,
) {

    companion object {
        /**
         * A missing count becomes -1, so readers of Visits must treat negative counts as absent.
         */
        fun fromDto(response: PACMemberVisitHistoryResponse) : Visits = Visits(
            yearToDate = response.yearToDate ?: -1,
            allTime = response.allTime ?: -1,
            bestMonth = response.bestMonth,
            memberSince = response.memberSince
        )
    }
}
