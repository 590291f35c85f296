/*
 * Gson model for a class type read from capitalised JSON keys, with a companion fromDto that
 * copies its three nullable fields into the domain ClassTypes.
 */
package com.tordezo.pac.classes

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.classes.ClassTypes

class PACClassTypesResponse(
    @SerializedName("ClassTypeID")
    val classTypeID: Int?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("MasterClassTypeID")
    val masterClassTypeID: Int?
) {
    companion object {
        /**
         * No defaults are applied, so nulls pass straight through.
         */
        fun fromDto(dto: PACClassTypesResponse): ClassTypes =
            ClassTypes(
                classTypeID = dto.classTypeID,
                name = dto.name,
                masterClassTypeID = dto.masterClassTypeID
            )
    }
}
