/*
 * Fetches a member's appointments through the members service's suspend call, using club id,
 * member number and club, and returns the Retrofit Response whether or not it succeeded. Nothing
 * here catches exceptions, so network failures reach the caller.
 */
package com.tordezo.pac

import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACAppointmentsResponse
import com.tordezo.pac.members.PACMembersService
import retrofit2.Response
import javax.inject.Inject

class AccountAppointmentsPersistence @Inject constructor(
    private val members: PACMembersService,
    private val accountRepository: AccountRepository,
) {
    private var instance: Response<List<PACAppointmentsResponse>>? = null

    suspend operator fun invoke(
        clubId: String?,
        memberNumber: String?,
        clubAt: String?,
        authorization: String?
    ): Response<List<PACAppointmentsResponse>> {
        // When a response is already held, it is replaced by a fresh request before being
        // returned, so the held value is never returned without a new call.
        if (instance != null) {
            instance = members.getMemberAppointments(
                clubId,
                memberNumber,
                clubAt
            )
        }

        // Nothing stored: fetch without caching
        if (instance == null) {
            return members.getMemberAppointments(
                clubId,
                memberNumber,
                clubAt
            )
        }

        return instance!!
    }
}
