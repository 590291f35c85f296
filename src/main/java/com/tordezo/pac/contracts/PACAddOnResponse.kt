/*
 * Holds one bundle add-on of a contract plan as read from the Bundles endpoint. The id and the
 * selected, required and taxable markers arrive as Double values, not Int or Boolean.
 */
package com.tordezo.pac.contracts

import com.google.gson.annotations.SerializedName

class PACAddOnResponse(
    @SerializedName("BundleId") val bundleId: Double,
    @SerializedName("BundleAmount") val bundleAmount: Double,
    @SerializedName("BundleDescription") val bundleDescription: String,
    @SerializedName("BundleCategory") val bundleCategory: String,
    @SerializedName("BundleSelected") val bundleSelected: Double,
    @SerializedName("BundleRequired") val bundleRequired: Double,
    @SerializedName("BundleTaxable") val bundleTaxable: Double,
    @SerializedName("BundleTax") val bundleTax: Double,
) {}
