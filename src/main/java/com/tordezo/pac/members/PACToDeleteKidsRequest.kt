/*
 * Request body naming one kid appointment id to delete. toDto wraps a possibly null id unchanged.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACToDeleteKidsRequest(
    @SerializedName("KidAppointmentId")
    val kidAppointmentId: Int?
) {

    companion object {
        fun toDto(kidIds: Int?): PACToDeleteKidsRequest {
            return PACToDeleteKidsRequest(kidIds)
        }
    }

}
