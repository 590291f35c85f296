/*
 * Builds the forgot-password body, which holds only an email.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

class PACResetPasswordRequest(
    @SerializedName("Email")
    val email: String
) {

    companion object {
        /**
         * Passes the email straight through; nothing here trims or validates it.
         */
        fun toDto(email: String): PACResetPasswordRequest {
            return PACResetPasswordRequest(email = email)
        }
    }
}
