/*
 * Reads a balance and a list of transactions from JSON with lowercase keys and maps them to
 * MemberClubCredit. Each transaction goes through TransactionResponse.fromDto. It also parses
 * timestamp strings into Joda LocalDateTime.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberClubCredit
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class PACMemberClubCreditResponse(
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("transactions")
    val transactions: List<TransactionResponse>?
) {

    companion object {

        /**
         * A null transactions list stays null rather than becoming empty, and the mapped list
         * keeps the same order.
         */
        fun fromDto(dto: PACMemberClubCreditResponse) =
            MemberClubCredit(
                balance = dto.balance,
                transactions = dto.transactions?.map { TransactionResponse.fromDto(it) }
            )

    }

}

/**
 * For example, "12:30:45.123" loses ".123" before parsing. Text that still does not match the
 * pattern makes Joda throw IllegalArgumentException.
 */
fun String?.toLocalDate(): LocalDateTime? {
    if (this == null) return null

    // Normalizes whitespace and strips fractional seconds before parsing
    return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
        .parseLocalDateTime(this?.trim()?.replace("  ", " ")?.replace("""\.\d{1,3}""".toRegex(), ""))

}
