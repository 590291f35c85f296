/*
 * Holds login credentials and an authentication type, sent as the body of the authenticate call in
 * PACUsersService.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

class PACAuthenticateUserRequest(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("AuthenticationType")
    val authenticationType: String
)
