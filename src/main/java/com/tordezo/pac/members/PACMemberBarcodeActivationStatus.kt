/*
 * A Gson target holding one nullable Message string that can be reassigned.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

data class PACMemberBarcodeActivationStatus(
    @SerializedName("Message")
    var message: String?
)
