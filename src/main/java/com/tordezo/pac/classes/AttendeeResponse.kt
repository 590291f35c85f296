/*
 * Gson model for one class attendee, found in PACScheduleAttendeeResponse's attendees list, with a
 * converter to the domain Attendee. Every field is nullable, so a missing key leaves null. The
 * guest flag arrives as an Int and is kept private, and fromDto turns it into a Boolean.
 */
package com.tordezo.pac.classes

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.classes.Attendee

class AttendeeResponse (
    @SerializedName("clubId")
    val clubId: String?,
    @SerializedName("membNum")
    val membNum: String?,
    @SerializedName("dateScheduled")
    val dateScheduled: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("isGuest")
    private val isGuest: Int?,
    @SerializedName("totalPremiumClassSignIns")
    val totalPremiumClassSignIns: String?,
    @SerializedName("totalMTDPremiumClassSignIns")
    val totalMTDPremiumClassSignIns: String?
) {
    /**
     * Exposes the raw Int? so the companion can read the private field.
     */
    fun isGuest() = isGuest

    companion object {
        /**
         * Only the value 1 means a guest: 0, any other number and null all map to false.
         */
        fun fromDto(dto: AttendeeResponse): Attendee =
            Attendee(
                clubId = dto.clubId,
                membNum = dto.membNum,
                dateScheduled = dto.dateScheduled,
                lastName = dto.lastName,
                firstName = dto.firstName,
                isGuest = (dto.isGuest() == 1),
                totalPremiumClassSignIns = dto.totalPremiumClassSignIns,
                totalMTDPremiumClassSignIns = dto.totalMTDPremiumClassSignIns
            )

    }
}
