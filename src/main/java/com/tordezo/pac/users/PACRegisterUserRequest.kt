package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

// Data transfer objects for PAC Api
class PACRegisterUserRequest(
    @SerializedName("Email")
    val email: String,
    @SerializedName("GuestId")
    val guestId: Int?,
    @SerializedName("Password")
    val password: String,
    @SerializedName("RegistrationKey")
    val registrationKey: String,
    @SerializedName("UserName")
    val username: String?
)
