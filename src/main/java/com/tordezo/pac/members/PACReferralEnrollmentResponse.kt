/*
 * Holds a member's referral enrollment state, share links and HTML texts from JSON.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * The short share URL, the share text and the full URL are nullable. The rules, the credit amount
 * and the friend benefits are declared non-null.
 */
class PACReferralEnrollmentResponse(
    @SerializedName("Enrolled") val isEnrolled: Boolean,
    @SerializedName("EnrollmentDate") val enrollmentDate: String,
    @SerializedName("ShareUrl") val shortURL: String?,
    @SerializedName("ShareText") val referralMessageHTMLText: String?,
    @SerializedName("FullUrl") val longURL: String?,
    @SerializedName("Rules") val referralRulesHtml: String,
    @SerializedName("CreditAmount") val creditAppliedForReferrals: Double,
    @SerializedName("FriendsGet") val friendBenefitsHtml: String
)
