/*
 * Converts a Gson-parsed amenities response into an AmenitiesList of name strings. Each entry is
 * mapped through EpicAmenitiesData.fromDto and then filtered, keeping input order, and status
 * plays no part in the conversion.
 */
package com.tordezo.pac.members.epic

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.AmenitiesList

class EpicAmenitiesResponse(
    @SerializedName("status") val status: Int?,
    @SerializedName("data") val data: List<EpicAmenitiesData>
) {
    companion object {
        fun fromDto(dto: EpicAmenitiesResponse): AmenitiesList {
            return AmenitiesList(getAmenities(dto.data))
        }

        // Keeps only non-empty amenity names of type "regular"
        private fun getAmenities(amenities: List<EpicAmenitiesData>): List<String> {
            val amenitiesList = mutableListOf<String>()
            amenities.forEach { dto ->
                val amenity = EpicAmenitiesData.fromDto(dto)
                // The type match is exact and case-sensitive, so "Regular" is dropped. The !!
                // below cannot fail because the null check comes first.
                if (amenity.amenity?.isNotEmpty() == true && amenity.type == "regular") {
                    amenitiesList.add(amenity.amenity!!)
                }
            }

            return amenitiesList
        }
    }
}
