/*
 * Request body carrying a start date, an end date and a reward type, all sent as strings.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACRewardsDateRangeRequest(
    @SerializedName("StartDate")
    val startDate: String,
    @SerializedName("EndDate")
    val endDate: String,
    @SerializedName("RewardType")
    val rewardType: String
)
