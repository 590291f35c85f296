/*
 * Holds one payment with its amount and its nested list of payment detail responses.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

/**
 * PaymentId is parsed as a Double. PaymentDetails defaults to an empty list when the constructor
 * is called without it.
 */
class PACPaymentDetailOverviewResponse(
    @SerializedName("PaymentId") val paymentId: Double?,
    @SerializedName("PaymentAmount") val paymentAmount: Double?,
    @SerializedName("PaymentDetails") val paymentDetails: List<PACGetPaymentDetailsResponse> = emptyList()
)
