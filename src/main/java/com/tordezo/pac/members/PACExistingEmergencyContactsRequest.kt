/*
 * Request body for an emergency contact that already has a RowId. toDTO fills it from
 * EmergencyContact using the same flattening and empty-string rules as
 * PACEmergencyContactsRequest, and also converts the row id.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.EmergencyContact

class PACExistingEmergencyContactsRequest (
    @SerializedName("RowId")
    val rowId: Int? = 0,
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
         * RowId is the model's Double rowId truncated to an Int when it is above zero, and -1
         * otherwise. For example, 12.0 gives 12, 0.0 or null gives -1, and 0.5 gives 0 because
         * toInt truncates. toDTO always sets rowId, so the constructor default of 0 is not used on
         * this path.
         */
        fun toDTO(dto: EmergencyContact): PACExistingEmergencyContactsRequest {
            return PACExistingEmergencyContactsRequest(
                rowId = if ((dto.rowId ?: 0.0) > 0) dto.rowId?.toInt() ?: -1 else -1,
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
