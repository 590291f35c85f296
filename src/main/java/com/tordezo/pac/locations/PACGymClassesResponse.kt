/*
 * Reads one club class entry from JSON, taking the name from the ClassName key, and converts it to
 * GymClass.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.locations.GymClass

class PACGymClassesResponse(
    @SerializedName("ClubId")
    val clubId: String?,
    @SerializedName("ClassName")
    val gymClass: String?
){
    companion object {
        /**
         * Both fields pass through unchanged, nulls included.
         */
        fun fromDto(dto: PACGymClassesResponse): GymClass = GymClass(
            dto.clubId,
            dto.gymClass,
        )
    }
}
