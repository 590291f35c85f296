/*
 * Carries the email, temporary password and new password sent to the ResetPassword endpoint.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

class PACSetNewPasswordRequest(

    @SerializedName("Email")
    val email: String,
    @SerializedName("TemporaryPassword")
    val temporaryPassword: String,
    @SerializedName("Password")
    val password: String
)
