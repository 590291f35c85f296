/*
 * Reads a member photo response and maps it into the app's Photo model.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Photo

/**
 * The CanChange and Message values are parsed but not copied into Photo.
 */
class PACMemberPhotoResponse(
    @SerializedName("Photo") val photo: String?,
    @SerializedName("HasPhoto") val hasPhoto: Boolean?,
    @SerializedName("CanChange") val canChangePhoto: Boolean?,
    @SerializedName("Message") val message: String?,
) {

    companion object {

        /**
         * hasPhoto becomes true only for an explicit true, so a missing value reads as false.
         */
        fun fromDto(dto: PACMemberPhotoResponse) : Photo = Photo(
            photoStream = dto.photo,
            hasPhoto = dto.hasPhoto == true
        )
    }
}
