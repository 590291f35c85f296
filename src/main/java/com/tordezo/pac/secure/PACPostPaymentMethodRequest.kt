/*
 * Body for postPastDue. EFTType, AccountNumber, NameOnAccount, Amount and PaymentId are non-null
 * with no default, so callers must supply them. Amount is sent as text.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACPostPaymentMethodRequest(
    @SerializedName("EFTType")
    val eftType: String,
    @SerializedName("AccountNumber")
    val accountNumber: String,
    @SerializedName("RoutingNumber")
    val routingNumber: String?,
    @SerializedName("ExpirationDate")
    val expirationDate: String?,
    @SerializedName("NameOnAccount")
    val nameOnAccount: String,
    @SerializedName("Token")
    val token: String? = null,
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("StationId")
    val stationId: String? = null,
    @SerializedName("PaymentId")
    val paymentId: Int
)
