/*
 * Reads a guest photo reply and maps it to Photo. The photo string becomes the stream, and a
 * missing HasPhoto is treated as false.
 */
package com.tordezo.pac.guests

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Photo

class PACGetGuestPhotoResponse(
    @SerializedName("Photo") val photo: String?,
    @SerializedName("HasPhoto") val hasPhoto: Boolean?
) {
    companion object {

        fun fromDto(dto: PACGetGuestPhotoResponse) = with(dto) {
            Photo(
                photoStream = photo,
                hasPhoto = hasPhoto ?: false
            )
        }
    }
}
