/*
 * Receives the authenticate reply: lockout state, user and club identifiers, account details, and
 * the session key with its expiration date kept as a string.
 */
package com.tordezo.pac.users

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null in Kotlin, but Gson sets them by reflection, so a key missing from the
 * reply can leave a String null until read, while a missing Authenticated reads as false and
 * GuestId as 0.
 */
class PACAuthenticateUserResponse(
    @SerializedName("Authenticated")
    val isAuthenticated: Boolean,
    @SerializedName("IsLockedOut")
    val isLockedOut: Boolean,
    @SerializedName("UserId")
    val userId: String,
    @SerializedName("UserName")
    val username: String,
    @SerializedName("ClubAt")
    val clubAt: String,
    @SerializedName("ClubId")
    val clubId: String,
    @SerializedName("MembNum")
    val memberNumber: String,
    @SerializedName("SessionKey")
    val sessionKey: String,
    @SerializedName("GuestId")
    val guestId: Int,
    @SerializedName("RegionCode")
    val regionCode: String,
    @SerializedName("AccountType")
    val accountType: String,
    @SerializedName("MembershipType")
    val membershipType: String,
    @SerializedName("PreferredClubId")
    val preferredClubId: String,

    @SerializedName("SessionKeyExpirationDate")
    val sessionKeyExpirationDate: String

)
