/*
 * Carries the rules text and FAQ list from the rules endpoint. fromDtoFAQ wraps them in
 * RulesAndFaqs and passes the same faqs list through, while fromDto separately converts reward FAQ
 * responses into Faqs.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.members.PACRewardFaqsResponse
import com.tordezo.pac.models.locations.Faqs
import com.tordezo.pac.models.locations.RulesAndFaqs

class PACRulesAndFaqsResponse(
    @SerializedName("Type") val type: String,
    @SerializedName("Text") val text: String,
    @SerializedName("Faqs") val faqs: ArrayList<Faqs>
){
    companion object {
        fun fromDtoFAQ(dto: PACRulesAndFaqsResponse): RulesAndFaqs {
            return RulesAndFaqs(
                type = dto.type,
                text = dto.text,
                faqs = dto.faqs
            )
        }

        /**
         * Gives one Faqs per input element, in order; a null element, or a null question or
         * answer, becomes an empty string.
         */
        fun fromDto(response: List<PACRewardFaqsResponse>): ArrayList<Faqs> {
            val arrayList = ArrayList<Faqs>()
            for (faqs in response) {
                arrayList.add(Faqs(faqs?.question ?: "",faqs?.answer ?: ""))

            }
            return arrayList
        }
    }
}
