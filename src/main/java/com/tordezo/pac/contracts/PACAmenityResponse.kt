/*
 * One amenity entry of a contract, with an unlimited flag and a Double identifier.
 */
package com.tordezo.pac.contracts

import com.google.gson.annotations.SerializedName

class PACAmenityResponse(
    @SerializedName("Amenity") val amenity: String?,
    @SerializedName("Unlimited") val unlimited: Boolean?,
    @SerializedName("ID") val id: Double?,
) {}
