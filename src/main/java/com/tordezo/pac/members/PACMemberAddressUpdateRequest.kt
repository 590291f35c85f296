/*
 * Builds the JSON body for a member address update from the app's Address model, and Gson writes
 * each property under its @SerializedName key.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Address

class PACMemberAddressUpdateRequest (
    @SerializedName("Address1") val addressLine1: String?,
    @SerializedName("Address2") val addressLine2: String?,
    @SerializedName("ZipCode") val zipCode: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("State") val state: String?,
) {

    companion object {
        /**
         * A null address still yields a request object, with all five of its fields set to null.
         */
        fun toDto(address: Address?): PACMemberAddressUpdateRequest {
            return PACMemberAddressUpdateRequest(
                address?.addressLine1,
                address?.addressLine2,
                address?.zipCode,
                address?.city,
                address?.state,
            )
        }
    }
}
