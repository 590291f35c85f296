/*
 * Holds one amenity entry as Gson reads it from JSON, and fromDto converts it into the app's
 * MemberAmenity model.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberAmenity

class PACMemberAmenitiesResponse(
    @SerializedName("Description") val description: String?,
    @SerializedName("SessionRate") val sessionRate: Double?,
    @SerializedName("Available") val available: String?,
    @SerializedName("Scheduled") val scheduled: Double?,
    @SerializedName("Used") val used: Double?,
    @SerializedName("Track") val track: Boolean?,
    @SerializedName("Shared") val shared: Boolean?,
    @SerializedName("ClubServiceRowIds") val clubServiceRowIds: String?,
    @SerializedName("ClubService") val clubService: String?,
) {

    companion object {
        fun fromDto(dto: PACMemberAmenitiesResponse): MemberAmenity {
            // Eight of the nine fields are copied positionally, so their order must follow
            // MemberAmenity's constructor. clubServiceRowIds is read but not passed on. available
            // stays a String while scheduled and used are Doubles.
            return MemberAmenity(
                dto.description,
                dto.sessionRate,
                dto.available,
                dto.scheduled,
                dto.used,
                dto.track,
                dto.shared,
                dto.clubService
            )
        }
    }
}
