/*
 * Request body for a new emergency contact, with no RowId. toDTO builds it from the app's
 * EmergencyContact model. It flattens the nested address into separate Address, Address2, ZipCode,
 * City and State keys. It also maps phoneNumber and secondaryPhoneNumber to Phone1 and Phone2.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.EmergencyContact

class PACEmergencyContactsRequest(
    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("Address")
    val address: String? = "",
    @SerializedName("Address2")
    val address2: String? = "",
    @SerializedName("ZipCode")
    val zip: String? = "",
    @SerializedName("City")
    val city: String? = "",
    @SerializedName("State")
    val state: String? = "",
    @SerializedName("Phone1")
    val phone1: String? = "",
    @SerializedName("Phone2")
    val phone2: String? = "",
    @SerializedName("Note")
    val note: String? = ""
) {
    companion object {
        /**
         * Every missing value becomes an empty string, including a null address object, so no
         * field is sent as null. For example, a contact with no address sends all five address
         * keys as empty.
         */
        fun toDTO(dto: EmergencyContact): PACEmergencyContactsRequest {
            return PACEmergencyContactsRequest(
                name = dto.name ?: "",
                address = dto.address?.addressLine1 ?: "",
                address2 = dto.address?.addressLine2 ?: "",
                zip = dto.address?.zipCode ?: "",
                city = dto.address?.city ?: "",
                state = dto.address?.state ?: "",
                phone1 = dto.phoneNumber ?: "",
                phone2 = dto.secondaryPhoneNumber ?: "",
                note = dto.note ?: ""
            )
        }
    }
}
