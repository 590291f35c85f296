/*
 * Carries the JSON body for the contract endpoints. Gson writes each value under the key in its
 * SerializedName annotation, not under the Kotlin property name. Every property is nullable and
 * has a default, so a caller passes only the named arguments it needs. PACSecureService sends this
 * object both for member contracts and for guest contracts.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * Most fields default to null, and Gson leaves null fields out of the JSON unless serializeNulls
 * is enabled. The two lists default to empty lists and OptInForSms defaults to false, so those
 * three keys are always written unless a caller passes null. The MembershipId key holds a list of
 * plan objects rather than a single id, and GuestId is an Int here.
 */
class PACContractRequest (@SerializedName("BuyerInfo") val buyerInfo: PACContractUserInfoRequest?=null,
                          @SerializedName("MemberInfo") val memberInfo: PACContractMemberInfoResponse?=null,
                          @SerializedName("AlternateContact") val alternateContact: List<PACAlternateContactResponse>? = emptyList(),
                          @SerializedName("DownPayment") val downPayment: PACContractPaymentResponse?=null,
                          @SerializedName("MembershipId") val membershipId : List<PACContractMembershipPlanResponse>? = emptyList(),
                          @SerializedName("RecurringEFT") val recurringEFT: PACContractPaymentResponse?=null,
                          @SerializedName("ClubId") val clubId : String?=null,
                          @SerializedName("IPAddress") val ipAddress : String?=null,
                          @SerializedName("OptInForSms") val optInForSms : Boolean?=false,
                          @SerializedName("ReferredByClubId") val referredByClubId : String?=null,
                          @SerializedName("ReferredByMembNum") val referredByMemberNumber : String?=null,
                          @SerializedName("UpgradeFromClubId") val upgradeFromClubId : String?=null,
                          @SerializedName("UpgradeFromMembNum") val upgradeFromMemberNumber : String?=null,
                          @SerializedName("UpgradeId") val upgradeId : Int? = null,
                          @SerializedName("GuestId") val guestId : Int? = null,
                          @SerializedName("ExistingMembNum") val existingMemberNum : String? = null,
                          @SerializedName("ExistingClubId") val existingClubId : String? = null,
                          @SerializedName("APIOrigin") val apiOrigin : String? = null,
                          @SerializedName("Software") val software : String? = null,
                          @SerializedName("ProratedMonthsValNeeded") val proratedMonthsValNeeded : Boolean? = null,
                          @SerializedName("AppVersion") val appVersion : String? = null,
                          @SerializedName("DeviceDateTime") val deviceDateTime : String? = null,
                          @SerializedName("DeviceGPSLatitude") val deviceGPSLatitude : Double? = null,
                          @SerializedName("DeviceGPSLongitude") val deviceGPSLongitude : Double? = null,
                          @SerializedName("SessionUserId") val sessionUserId : Int? = null,
                          @SerializedName("DeviceId") val deviceId : Int? = null,
                          @SerializedName("MemSession") val memSession : String? = null,
                          @SerializedName("ClubHostNumber") val clubHostNumber : String? = null)
