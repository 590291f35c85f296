/*
 * Holds one parsed rewards-history entry from JSON, and no mapping is defined here.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * Every value is nullable. Overview is an Int here, and the required check-in count is a Double.
 */
class PACMemberRewardsHistoryResponse(
    @SerializedName("Overview") val overview: Int?,
    @SerializedName("Type") val type: String?,
    @SerializedName("StartDate") val startDate: String?,
    @SerializedName("EndDate") val endDateTime: String?,
    @SerializedName("ImageUrl") val imageUrl: String?,
    @SerializedName("Item") val itemTitle: String?,
    @SerializedName("Description") val itemDescription: String?,
    @SerializedName("RedeemedDate") val redeemedDateTime: String?,
    @SerializedName("RedeemedAt") val redeemedAt: String?,
    @SerializedName("Required") val requiredCheckIns: Double?
)
