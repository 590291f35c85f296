/*
 * Carries a member's home, cell and work phone numbers as a JSON update request body.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * Any of the three numbers may be null.
 */
class PACMemberPhoneNumberUpdateRequest(
    @SerializedName("HomePhone") val homePhone: String?,
    @SerializedName("CellPhone") val cellPhone: String?,
    @SerializedName("WorkPhone") val workPhone: String?
) {

    companion object {

        /**
         * Builds the request in the argument order home, cell, work, which matches the constructor
         * order.
         */
        fun toDto(homePhone: String?, cellPhone: String?, workPhone: String?) : PACMemberPhoneNumberUpdateRequest = PACMemberPhoneNumberUpdateRequest(
            homePhone, cellPhone, workPhone
        )

    }

}
