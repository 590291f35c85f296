package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberClubCredit

class PACMemberClubCreditResponse(
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("transactions")
    val transactions: List<TransactionResponse>?
) {

    companion object {

        /**
         * Null transactions stay null rather than becoming an empty list; balance passes through
         * unchanged.
         */
        fun fromDto(dto: PACMemberClubCreditResponse) =
            MemberClubCredit(
                balance = dto.balance,
                transactions = dto.transactions?.map { TransactionResponse.fromDto(it) }
            )

    }

}
