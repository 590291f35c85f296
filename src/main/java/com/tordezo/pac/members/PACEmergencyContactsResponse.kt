/*
 * Holds one stored emergency contact as returned under flat address columns. fromDto rebuilds the
 * model's nested Address from those columns with Address.convertToAddress and returns an
 * EmergencyContact.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.EmergencyContact

class PACEmergencyContactsResponse(
    @SerializedName("RowId")
    val rowId: Double?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Address")
    val address: String?,
    @SerializedName("Address2")
    val address2: String?,
    @SerializedName("ZipCode")
    val zip: String?,
    @SerializedName("City")
    val city: String?,
    @SerializedName("State")
    val state: String?,
    @SerializedName("Phone1")
    val phone1: String?,
    @SerializedName("Phone2")
    val phone2: String?,
    @SerializedName("Note")
    val note: String?
) {
    companion object {
        /**
         * Address parts are trimmed before conversion, while the name, phones and note pass
         * through untrimmed. The fourth EmergencyContact argument is null and the last
         * convertToAddress argument is an empty string, since this response has no key for either.
         * A missing RowId becomes 0.0, which PACExistingEmergencyContactsRequest.toDTO later turns
         * into -1.
         */
        fun fromDto(dto: PACEmergencyContactsResponse): EmergencyContact {
            return EmergencyContact(
                dto.name,
                dto.phone1,
                dto.phone2,
                null,
                Address.convertToAddress(
                    dto.address?.trim(),
                    dto.address2?.trim(),
                    dto.city?.trim(),
                    dto.state?.trim(),
                    dto.zip?.trim(),
                    ""
                ),
                dto.note,
                dto.rowId ?: 0.0
            )
        }
    }
}
