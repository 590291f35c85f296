/*
 * Gson model of one reward entry, with a converter that turns a list of these into
 * RewardDetailsInfo domain objects in the same order.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.model.RewardDetailsInfo

class PACRewardDetailResponse (
    @SerializedName("CampaignId")
    val campaignId: Int,
    @SerializedName("RewardId")
    val rewardId: String,
    @SerializedName("ImageUrl")
    val imageUrl: String,
    @SerializedName("Item")
    val Item: String,
    @SerializedName("Description")
    val description: String,
    @SerializedName("Required")
    val required: Double,
    @SerializedName("CanRedeem")
    val canBeRedeemed: Boolean,
    @SerializedName("Redeemed")
    val redeemed: Boolean,
    @SerializedName("Received")
    val received: Boolean,
    @SerializedName("RedeemedDate")
    val redeemedDate: String? = "",
    @SerializedName("RedeemedAt")
    val redeemedAt: String,
    @SerializedName("RedeemedId")
    val redeemedId: String? = "",
    @SerializedName("InStock")
    val inStock: Boolean,
    @SerializedName("Message")
    val message: String?,
    @SerializedName("PriorCampaign")
    val priorCampaign: Boolean
) {

    companion object {
        /**
         * Builds a new list with one RewardDetailsInfo per element, so an empty input yields an
         * empty list and input order is kept.
         */
        fun fromDto(response: List<PACRewardDetailResponse>): List<RewardDetailsInfo> {
            var result: MutableList<RewardDetailsInfo> = mutableListOf()
            for (detail in response) {
                // Fields copy across by name; the nullable redeemedDate, redeemedId and message
                // pass through as they are, and priorCampaign is the one field not handed on.
                val info: RewardDetailsInfo =
                RewardDetailsInfo(
                    campaignId = detail.campaignId,
                    rewardId = detail.rewardId,
                    imageUrl = detail.imageUrl,
                    Item = detail.Item,
                    description = detail.description,
                    required = detail.required,
                    canBeRedeemed = detail.canBeRedeemed,
                    redeemed = detail.redeemed,
                    received = detail.received,
                    redeemedDate = detail.redeemedDate,
                    redeemedAt = detail.redeemedAt,
                    redeemedId = detail.redeemedId,
                    inStock = detail.inStock,
                    message = detail.message
                )
                // The result is a MutableList but is returned as a read-only List, so callers
                // can't add to it through this type.
                result.add(info)
            }
            return result
        }
    }

}
