/*
 * Reads one club amenity entry from JSON and converts it to the GymAmenity model.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.GymAmenity

class PACGymAmenitiesResponse(
    @SerializedName("ClubId")
    val clubId: String?,
    @SerializedName("Amenity")
    val amenity: String?
){
    companion object {
        /**
         * Copies both fields unchanged, nulls included.
         */
        fun fromDto(dto: PACGymAmenitiesResponse): GymAmenity =
            GymAmenity(dto.clubId, dto.amenity)
    }
}
