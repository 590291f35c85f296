package com.tordezo.login.model

/**
 * The signed-in user's session, taken from a successful authenticate response.
 */
data class Authentication(
    val sessionKey: String = "",
    val clubAt: String = "",
    val memberNumber: String = "",
    val clubId: String = "",
    val guestId: Int = 0,
    val regionCode: String = "",
    val accountType: String = "",
    val membershipType: String = "",
    val preferredClubId: String = "",
    val userId: String = "",
    val isBiometricAuthenticationEnabled: Boolean = false,
    val sessionKeyExpirationDate: String = ""
)
