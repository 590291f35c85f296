/*
 * Carries the referral URL that opts a user into referrals.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * The URL is sent under the JSON key FullURL.
 */
class PACOptUserIntoReferralsRequest(
    @SerializedName("FullURL") val referralURL: String
)
