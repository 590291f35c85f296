/*
 * Gson model for a master class type read from capitalised JSON keys; fromDto copies name and id
 * into MasterClassTypes as they are, nulls included.
 */
package com.tordezo.pac.classes

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.classes.MasterClassTypes

class PACMasterClassTypesResponse(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("MasterClassTypeID")
    val masterClassTypeID: Int?
) {
    companion object {
        fun fromDto(dto: PACMasterClassTypesResponse): MasterClassTypes =
            MasterClassTypes(
                name = dto.name,
                masterClassTypeID = dto.masterClassTypeID
            )
    }
}
