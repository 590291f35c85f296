/*
 * Maps a linked-member entry from a JSON response, using Gson names per field, and converts it
 * into the Parcelable LinkedMemberItem through fromDto.
 */
package com.tordezo.pac.models.linkedMember

import com.google.gson.annotations.SerializedName

class LinkedMemberListResponseItem(
    @field:SerializedName("firstName")
    val firstName: String?,
    @field:SerializedName("lastName")
    val lastName: String?,
    @field:SerializedName("MembershipType")
    val membershipType: String?,
    @field:SerializedName("phoneNumber")
    val phoneNumber: String?,
    @field:SerializedName("gender")
    val gender: String?,
    @field:SerializedName("unlinkPending")
    val unlinkPending: Boolean?,
    @field:SerializedName("membNum")
    val membNum: String?,
    @field:SerializedName("unlinkPendingDays")
    val unlinkPendingDays: Int?,
    @field:SerializedName("clubId")
    val clubId: String?,
    @field:SerializedName("birthDate")
    val birthDate: String?,
    @field:SerializedName("email")
    val email: String?,
    @field:SerializedName("isPrimaryMember")
    val isPrimaryMember: Boolean?
) {
    companion object {
        /**
         * Copies every field one to one; a null from the response is passed explicitly, so it
         * replaces LinkedMemberItem's empty-string, false and zero defaults rather than falling
         * back to them.
         */
        fun fromDto(dto: LinkedMemberListResponseItem): LinkedMemberItem {
            return LinkedMemberItem(
                firstName = dto.firstName,
                lastName = dto.lastName,
                membershipType = dto.membershipType,
                phoneNumber = dto.phoneNumber,
                gender = dto.gender,
                unlinkPending = dto.unlinkPending,
                membNum = dto.membNum,
                unlinkPendingDays = dto.unlinkPendingDays,
                clubId = dto.clubId,
                birthDate = dto.birthDate,
                email = dto.email,
                isPrimaryMember = dto.isPrimaryMember
            )

        }
    }
}
