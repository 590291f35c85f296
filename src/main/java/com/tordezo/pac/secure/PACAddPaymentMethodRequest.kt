/*
 * Request body for adding a payment method, where @SerializedName maps each property to a
 * capitalized JSON key such as EftType.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

/**
 * Routing number and expiration date may be null, while type, account number and name on account
 * must be non-null.
 */
class PACAddPaymentMethodRequest(
    @SerializedName("EftType")
    val eftType: String,
    @SerializedName("AccountNumber")
        val accountNumber: String,
    @SerializedName("RoutingNumber")
        val routingNumber: String?,
    @SerializedName("ExpirationDate")
        val expirationDate: String?,
    @SerializedName("NameOnAccount")
        val nameOnAccount: String
)
