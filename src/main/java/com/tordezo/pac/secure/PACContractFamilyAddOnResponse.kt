/*
 * Gson-mapped add-on person on a contract, with name, email, gender and birthdate strings plus
 * bundles read from AddOnMembershipBundles.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a Kotlin-built instance starts with empty strings and an empty
 * bundle list.
 */
class PACContractFamilyAddOnResponse (
        @SerializedName("FirstName")
        val firstName: String? = "",
        @SerializedName("LastName")
        val lastName: String? = "",
        @SerializedName("Email")
        val email: String? = "",
        @SerializedName("Gender")
        val gender: String? = "",
        @SerializedName("Birthdate")
        val birthDate: String? = "",
        @SerializedName("AddOnMembershipBundles")
        val addOnMembershipBundles: List<PACPlanBundleResponse>? = emptyList()
)
