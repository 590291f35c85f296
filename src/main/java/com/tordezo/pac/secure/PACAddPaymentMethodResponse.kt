/*
 * Gson-mapped reply carrying only an optional Message string, defaulting to empty.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACAddPaymentMethodResponse (
        @SerializedName("Message")
        val message: String? = "",
)
