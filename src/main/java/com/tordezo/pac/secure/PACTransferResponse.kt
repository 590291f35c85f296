/*
 * Holds the transfer reply that Gson fills from the Status, Invoice, RegisterRowId and HtmlReceipt
 * keys; every field is nullable, so a missing key leaves it null.
 */
package com.tordezo.pac.secure

import com.google.gson.annotations.SerializedName

class PACTransferResponse(
    @SerializedName("Status")
    val status: String?,
    @SerializedName("Invoice")
    val invoice: Int?,
    @SerializedName("RegisterRowId")
    val registerRowId: Int?,
    @SerializedName("HtmlReceipt")
    val htmlReceipt: String?,
)
