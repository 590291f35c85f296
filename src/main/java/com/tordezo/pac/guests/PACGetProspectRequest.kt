/*
 * Holds the club id and phone number, serialized as ClubId and Phone, for a prospect lookup.
 */
package com.tordezo.pac.guests

import com.google.gson.annotations.SerializedName

class PACGetProspectRequest(
    @SerializedName("ClubId") val clubId: String?,
    @SerializedName("Phone") val phone: String?,
)
