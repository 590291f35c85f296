/*
 * Gson-mapped payment type entry returned by getPaymentTypes, with all three fields non-null.
 */
package com.tordezo.pac.locations

import com.google.gson.annotations.SerializedName

class PACPaymentTypesResponse(
    @SerializedName("PaymentType") val paymentType: String,
    @SerializedName("Description") val description: String,
    @SerializedName("Category") val category: String
)
