/*
 * Maps the home, work and cell phone strings from JSON onto a MemberContact.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberContact

class PACMemberContactsResponse(
    @SerializedName("HomePhone")
    val homePhone: String,
    @SerializedName("WorkPhone")
    val workPhone: String,
    @SerializedName("CellPhone")
    val cellPhone: String
) {

    companion object {

        /**
         * The arguments are positional, so their order must match MemberContact's constructor:
         * home, then work, then cell.
         */
        fun fromDto(dto: PACMemberContactsResponse): MemberContact =
            MemberContact(
                dto.homePhone,
                dto.workPhone,
                dto.cellPhone
            )

    }

}
