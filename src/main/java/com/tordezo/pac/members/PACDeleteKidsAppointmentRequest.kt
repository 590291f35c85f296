/*
 * Wraps a list of PACToDeleteKidsRequest items under the KidAppointmentIds key. toDto passes the
 * list straight in, including null.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACDeleteKidsAppointmentRequest(
    @SerializedName("KidAppointmentIds")
    val kidAppointmentIds: List<PACToDeleteKidsRequest>?
) {
    companion object {
        fun toDto(kidsList: List<PACToDeleteKidsRequest>?): PACDeleteKidsAppointmentRequest {
            return PACDeleteKidsAppointmentRequest(
                kidsList
            )
        }
    }

}
