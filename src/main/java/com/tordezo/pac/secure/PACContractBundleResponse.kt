/*
 * Gson-mapped contract bundle with its amount, tax, category, long and short descriptions,
 * required, selected and taxable flags, and two identifiers.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so any key absent from the JSON stays null; BundleID is read as a
 * Double while ID is an Int.
 */
class PACContractBundleResponse(
    @SerializedName("BundleAmount")
    val bundleAmount: Double?,
    @SerializedName("BundleCategory")
    val bundleCategory: String?,
    @SerializedName("BundleDescription")
    val bundleDescription: String?,
    @SerializedName("BundleShortDescription")
    val bundleShortDescription: String?,
    @SerializedName("BundleID")
    val bundleID: Double?,
    @SerializedName("BundleRequired")
    val bundleRequired: Boolean?,
    @SerializedName("BundleSelected")
    val bundleSelected: Boolean?,
    @SerializedName("BundleTax")
    val bundleTax: Double?,
    @SerializedName("BundleTaxable")
    val bundleTaxable: Boolean?,
    @SerializedName("ID")
    val id: Int?,
)
