/*
 * Amenity record parsed by Gson from an amenities payload, with a companion helper that converts
 * it into the app's GymAmenity model.
 */
package com.tordezo.pac.members.epic

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.GymAmenity

class EpicAmenitiesData(
    @SerializedName("name") val name: String?,
    @SerializedName("plans") var plans: Any?,
    @SerializedName("info") val info: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("type") val type: String?
) {

    companion object {
        fun fromDto(dto: EpicAmenitiesData): GymAmenity {
            // Only name and type carry over; plans, info and order are dropped.
            return GymAmenity(amenity = dto.name, type = dto.type)
        }
    }
}
