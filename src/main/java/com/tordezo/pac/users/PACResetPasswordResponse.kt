/*
 * Receives the forgot-password reply and converts it into the shared BaseResponse model.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.users.BaseResponse

class PACResetPasswordResponse(
    @SerializedName("Success")
    val success: Boolean? = false,
    @SerializedName("Message")
    val message: String?
) {

    companion object {
        /**
         * Copies message unchanged and success into isSuccessful; the false default applies only
         * to direct construction, so a null success from Gson passes through.
         */
        fun fromDto(dto: PACResetPasswordResponse): BaseResponse {
            return BaseResponse(message = dto.message, isSuccessful = dto.success)
        }
    }
}
