/*
 * Reads a plan bundle from JSON and converts it into PACContractBundleResponse. Amounts, tax and
 * both ids arrive as doubles, and every field defaults to zero, false or empty.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACPlanBundleResponse(@SerializedName("BundleID") val bundleID: Double?=0.0,
                            @SerializedName("BundleDescription") val bundleDescription: String?="",
                            @SerializedName("BundleShortDescription") val bundleShortDescription: String?="",
                            @SerializedName("BundleAmount") val bundleAmount: Double?=0.0,
                            @SerializedName("BundleSelected") val bundleSelected: Boolean?=false,
                            @SerializedName("BundleRequired") val bundleRequired: Boolean?=false,
                            @SerializedName("BundleTaxable") val bundleTaxable: Boolean?=false,
                            @SerializedName("BundleCategory") val bundleCategory: String?="",
                            @SerializedName("BundleTax") val bundleTax: Double?=0.0,
                            @SerializedName("ID") val id: Double?=0.0)
{
    fun toPACContractBundleResponse() : PACContractBundleResponse {
        // Arguments are passed by position, so their order must match the
        // PACContractBundleResponse constructor. Only id is converted: toInt truncates, so 12.9
        // becomes 12, and a null id stays null, while bundleID passes through as a double.
        return PACContractBundleResponse(bundleAmount,bundleCategory,bundleDescription,bundleShortDescription,
        bundleID, bundleRequired, bundleSelected, bundleTax, bundleTaxable,id?.toInt())
    }
}
