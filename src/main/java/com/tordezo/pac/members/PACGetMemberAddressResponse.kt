/*
 * Gson-mapped member address record; its companion's fromDto copies it into the Address model.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Address

class PACGetMemberAddressResponse(@SerializedName("Address1") val addressLine1: String,
                                  @SerializedName("Address2") val addressLine2: String,
                                  @SerializedName("City") val city: String,
                                  @SerializedName("State") val state: String,
                                  @SerializedName("ZipCode") val zipCode: String,
                                  @SerializedName("BadAddressFlag") val flag: String) {

    companion object {
        /**
         * Passes the five address fields in order; the BadAddressFlag value held in flag is not
         * carried over.
         */
        fun fromDto(dto: PACGetMemberAddressResponse): Address {
            return Address(dto.addressLine1, dto.addressLine2, dto.city, dto.state, dto.zipCode)
        }
    }
}
