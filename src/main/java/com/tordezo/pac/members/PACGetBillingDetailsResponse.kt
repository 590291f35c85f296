/*
 * Holds one billing method as read from the server. It covers the EFT type and description,
 * account and routing numbers, card expiry month and year as strings, account name, PAN, and
 * expired and default flags. fromDto copies all ten fields, in declaration order, into
 * BillingDetail without changing them.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.BillingDetail

class PACGetBillingDetailsResponse(
    @SerializedName("EftType")
    val eftType: String?,

    @SerializedName("Description")
    val description: String?,

    @SerializedName("AccountNumber")
    val accountNumber: String?,

    @SerializedName("RoutingNumber")
    val routingNumber: String?,

    @SerializedName("ExpirationMonth")
    val expirationMonth: String?,

    @SerializedName("ExpirationYear")
    val expirationYear: String?,

    @SerializedName("AccountName")
    val accountName: String?,

    @SerializedName("Pan")
    val pan: String?,

    @SerializedName("IsExpired")
    val isExpired: Boolean?,

    @SerializedName("DefaultBilling")
    val defaultBilling: Boolean?
){
    companion object {
        /**
         * Nothing here computes expiry: isExpired is taken from the response as is. Several String
         * fields are adjacent, such as accountNumber and routingNumber, so this argument order
         * must match BillingDetail's constructor or values would be silently swapped.
         */
        fun fromDto(dto: PACGetBillingDetailsResponse): BillingDetail {
            return BillingDetail(
                dto.eftType,
                dto.description,
                dto.accountNumber,
                dto.routingNumber,
                dto.expirationMonth,
                dto.expirationYear,
                dto.accountName,
                dto.pan,
                dto.isExpired,
                dto.defaultBilling
            )
        }
    }
}
