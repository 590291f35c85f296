/*
 * Gson model of one reward FAQ entry, with a converter into RewardFaqs.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.RewardFaqs

class PACRewardFaqsResponse (
    @SerializedName("CampaignId") val campaignId: Int,
    @SerializedName("Question") val question: String,
    @SerializedName("Answer") val answer: String
) {
    companion object {
        /**
         * Null elements are accepted. Each one still yields a RewardFaqs with campaignId 0 and a
         * null question and answer, so the output size always equals the input size.
         */
        fun fromDto(response: List<PACRewardFaqsResponse?>): ArrayList<RewardFaqs> {
           val result: ArrayList<RewardFaqs> = ArrayList()

            for (detail in response) {
                result.add(
                    RewardFaqs(campaignId = detail?.campaignId ?: 0, question =  detail?.question, answer = detail?.answer)
                )
            }

            return result
        }
    }

}
