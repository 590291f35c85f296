/*
 * Holds an email verification result read through Gson and converts it to XverifyResponse via
 * fromDto.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.users.XverifyResponse

class XverifyEmailResponse(
    @SerializedName("email") val emailResponse: String,
    @SerializedName("status") val status: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("domaintype") val domainType: String,
    @SerializedName("correction") val correction: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("roleaccount") val roleAccount: String,
    @SerializedName("error") val error: String
) {
    companion object {
        /**
         * Named arguments copy all eight strings, so order need not match the constructor.
         */
        fun fromDto(dto: XverifyEmailResponse) = XverifyResponse(
            status = dto.status,
            reason = dto.reason,
            emailResponse = dto.emailResponse,
            domainType = dto.domainType,
            roleAccount = dto.roleAccount,
            correction = dto.correction,
            duration = dto.duration,
            error = dto.error
        )
    }
}
