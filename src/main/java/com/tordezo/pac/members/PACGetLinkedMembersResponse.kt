/*
 * Holds one linked member read from keys such as Barcode, CludId and MembNum. The property names
 * differ from those keys, for example MembNum is read into memberId. fromDto maps the record to
 * LinkedMember.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.LinkedMember

class PACGetLinkedMembersResponse(
    @SerializedName("Barcode")
    val barcode: String?,

    @SerializedName("CludId")
    val clubId: String?,

    @SerializedName("MembNum")
    val memberId: String?,

    @SerializedName("FirstName")
    val firstName: String?,

    @SerializedName("LastName")
    val lastName: String?,

    @SerializedName("StopLight")
    val stopLight: String?,

    @SerializedName("Icon")
    val icon: String?,

    @SerializedName("IconColor")
    val iconColor: String?,
){
    companion object {
        /**
         * Only the first and last names are trimmed, and a null name stays null. The barcode, ids,
         * stop light and icon values pass through exactly as received.
         */
        fun fromDto(dto: PACGetLinkedMembersResponse): LinkedMember {
            return LinkedMember(
                dto.barcode,
                dto.clubId,
                dto.memberId,
                dto.firstName?.trim(),
                dto.lastName?.trim(),
                dto.stopLight,
                dto.icon,
                dto.iconColor
            )
        }
    }
}
