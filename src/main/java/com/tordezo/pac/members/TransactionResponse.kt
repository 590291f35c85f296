/*
 * Models one account transaction as read through Gson and converts it into the app's Transaction
 * model via the companion fromDto.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Transaction

class TransactionResponse(
    @SerializedName("date") val date: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("invoice") val invoice: Int?,
    @SerializedName("registerRowId") val registerRowId: Int?
) {
    companion object {
        /**
         * Copies all five fields across by name; null values pass through unchanged.
         */
        fun fromDto(dto: TransactionResponse) = Transaction(
            date = dto.date,
            description = dto.description,
            amount = dto.amount,
            invoice = dto.invoice,
            registerRowId = dto.registerRowId
        )
    }
}
