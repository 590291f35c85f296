/*
 * Gson model of one referral record: when the referral was made, whether its credit is pending,
 * the amounts earned and applied, when and where the credit was applied, and the referred person's
 * club and day.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACReferralResponse (
    @SerializedName("Date")
    val dateReferred: String,
    @SerializedName("Time")
    val timeReferred: String,
    @SerializedName("Pending")
    val creditIsPending: Boolean,
    @SerializedName("Earned")
    val creditEarned: Double,
    @SerializedName("Applied")
    val creditApplied: Double,
    @SerializedName("AppliedDate")
    val creditAppliedDate: String,
    @SerializedName("AppliedTime")
    val creditAppliedTime:String,
    @SerializedName("AppliedTo")
    val creditAppliedTo: String,
    @SerializedName("ReferredName")
    val referredName:String,
    @SerializedName("ClubName")
    val clubName:String,
    @SerializedName("ClubAt")
    val clubAt:String,
    @SerializedName("DayOfWeek")
    val dayOfWeek: Int,
    @SerializedName("Day")
    val day: String,
    @SerializedName("Canceled")
    val canceled: Boolean
)
