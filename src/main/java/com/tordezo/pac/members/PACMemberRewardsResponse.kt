/*
 * Holds a parsed rewards campaign, including nested lists of reward detail and FAQ responses.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * Only Message and RewardFaqs are declared nullable. Earned, Maximum and GracePeriod are Doubles,
 * so they can hold fractional values.
 */
class PACMemberRewardsResponse(
    @SerializedName("CampaignId") val campaignId: Int,
    @SerializedName("Overview") val overview: String,
    @SerializedName("Earned") val earned: Double,
    @SerializedName("Maximum") val maximum: Double,
    @SerializedName("Type") val rewardsType: String,
    @SerializedName("Rules") val rulesHTML: String,
    @SerializedName("StartDate") val startDate: String,
    @SerializedName("EndDate") val endDate: String,
    @SerializedName("Message") val message: String?,
    @SerializedName("RewardDetails") val rewardDetails: List<PACRewardDetailResponse>,
    @SerializedName("RewardFaqs") val rewardFaqs: List<PACRewardFaqsResponse>?,
    @SerializedName("GracePeriod") val gracePeriod: Double
)
