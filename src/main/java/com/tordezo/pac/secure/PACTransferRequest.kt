/*
 * Carries the JSON body for a transfer request, with Gson writing each property under the
 * capitalized key given in its SerializedName annotation.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * String properties other than stationId default to empty strings, amount to 0.0 and contractMove
 * to true, so omitted arguments still get a value; stationId and image default to null.
 */
class PACTransferRequest(
    @SerializedName("NewClubId")
    val newClubId: String? = "",
    @SerializedName("ContractMove")
    val contractMove: Boolean = true,
    @SerializedName("AccountNumber")
    val accountNumber: String? = "",
    @SerializedName("RoutingNumber")
    val routingNumber: String? = "",
    @SerializedName("NameOnAccount")
    val nameOnAccount: String? = "",
    @SerializedName("EFTType")
    val eftType: String? = "",
    @SerializedName("Amount")
    val amount: Double? = 0.0,
    @SerializedName("ExpirationDate")
    val expirationDate: String? = "",
    @SerializedName("Token")
    val token: String? = "",
    @SerializedName("StationId")
    val stationId: String? = null,
    @SerializedName("Image")
    val image: List<Int>? = null
)
