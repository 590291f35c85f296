package com.tordezo.pac.contracts

import com.google.gson.annotations.SerializedName

/**
 * One benefit of a plan, as listed by API/Contracts/{PlanId}/Benefits. The keys follow the plan's
 * Amenities entries (see [PACAmenityResponse]); all fields may be null.
 */
class PACBenefitsResponse(
    @SerializedName("Amenity") val amenity: String?,
    @SerializedName("Unlimited") val unlimited: Boolean?,
    @SerializedName("ID") val id: Double?,
) {}
