/*
 * Gson-mapped waiver entry from getWaiver; its companion maps it into the Waiver domain model.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.Waiver

class PACWaiverResponse(
    @SerializedName("WaiverType") val waiverType: String,
    @SerializedName("WaiverText") val waiverText: String,
    @SerializedName("WaiverName") val waiverName: String,
    @SerializedName("WaiverTextType") val waiverTextType: String
){
    companion object {
        /**
         * Copies the four string fields one-to-one, with no trimming or null handling.
         */
        fun fromDto(dto: PACWaiverResponse) = Waiver(
            waiverType = dto.waiverType,
            waiverText = dto.waiverText,
            waiverName = dto.waiverName,
            waiverTextType = dto.waiverTextType
        )
    }
}
