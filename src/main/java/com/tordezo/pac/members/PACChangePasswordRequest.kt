/*
 * Request body that carries a current and a new password under the OldPassword and Password keys.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACChangePasswordRequest(
    @SerializedName("OldPassword")
    var oldPassword: String?,

    @SerializedName("Password")
    var password: String?
) {
    companion object {
        /**
         * The first argument becomes oldPassword and the second becomes password, so callers must
         * not reverse them.
         */
        fun toDto(old: String, new: String): PACChangePasswordRequest {
            return PACChangePasswordRequest(
                old,
                new
            )
        }
    }
}
