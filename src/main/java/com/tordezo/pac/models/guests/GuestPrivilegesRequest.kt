package com.tordezo.pac.models.guests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of POST /API/Members/{ClubId}/{MembNum}/Guest/Privileges. The keys follow the UPPER_SNAKE
 * names the same endpoint returns in PACGuestPrivilegesResponseItem. birthDate is sent as typed.
 */
@Keep
class GuestPrivilegesRequest(
    @field:SerializedName("FIRST_NAME") val firstName: String,
    @field:SerializedName("LAST_NAME") val lastName: String,
    @field:SerializedName("HOME_PHONE") val phone: String,
    @field:SerializedName("BIRTH_DATE") val birthDate: String,
    @field:SerializedName("EMAIL") val email: String
)
