/*
 * Gson-mapped contract plan that ties a down payment to lists of family add-ons, bundles,
 * signatures, sales credit, promo codes and hold waivers.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * Only Id lacks a default, so Kotlin emits no no-arg constructor and plain Gson allocates without
 * running defaults, leaving absent lists null; PromoCodes and HoldWaivers default to null even in
 * Kotlin.
 */
class PACContractMembershipPlanResponse(
    @SerializedName("Id")
                val Id: Int?,
    @SerializedName("DownPaymentAmount")
    val downPaymentAmount: Double? = 0.0,
    @SerializedName("AddOns")
    val addOns: List<PACContractFamilyAddOnResponse>? = emptyList(),
    @SerializedName("MembershipBundles")
    val membershipBundles: List<PACContractBundleResponse>? = emptyList(),
    @SerializedName("Signatures")
    val signatures: List<PACContractSignatureResponse>? = emptyList(),
    @SerializedName("SalesCredit")
    val salesCredit: List<String>? = emptyList(),
    @SerializedName("PromoCodes")
    val promoCodes: List<String>? = null,
    @SerializedName("HoldWaivers")
    val HoldWaivers: List<String>? = null,

)
