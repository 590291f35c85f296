/*
 * Carries contract verbiage text and an image as read from JSON, and converts them into the
 * signature response form.
 */
package com.tordezo.pac.contracts

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.secure.PACContractSignatureResponse

class PACContractVerbiageResponse (
    @SerializedName("ID") val id: Double?,
    @SerializedName("Type") val type: String?,
    @SerializedName("Verbiage") val verbiage: String?,
    @SerializedName("VerbiageId") val verbiageId: Double?,
    @SerializedName("Image")  var image: UByteArray?
    ){
    fun toPACContractSignatureResponse() : PACContractSignatureResponse {

        val result = mutableListOf<Int>()
        // Widens each unsigned byte to an Int in the range 0 to 255. A null image yields an empty
        // array rather than null.
        image?.let{it.forEach { value -> result.add(value.toInt()) }}

        // toInt truncates verbiageId toward zero, and id is not carried over.
        return PACContractSignatureResponse(
            result.toIntArray(),
            type,
            verbiage,
            verbiageId?.toInt()
        )
    }

}
