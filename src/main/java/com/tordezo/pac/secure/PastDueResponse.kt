/*
 * Models a past-due reply; as a data class it gains value equality and copy, and every field
 * defaults to null when not given.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

data class PastDueResponse(
    @SerializedName("paymentId")
    val paymentId: Int? = null,

    @SerializedName("pastDue")
    val pastDue: Double? = null,

    @SerializedName("Message")
    val message: String? = null,

    @SerializedName("Status")
    val status: String? = null
)
