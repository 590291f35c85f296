/*
 * Declares the suspend operations for a member account: reading its status, either with club and
 * member credentials or from local storage, getting the member photo, clearing stored users and
 * registering a tanning waiver.
 */
package com.tordezo.pac.domain.account

import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberPhotoResponse
import com.tordezo.pac.members.epic.PACTanningWaiverRequest

interface AccountRepository {
    suspend fun getMemberStatus(
        clubId: String,
        memberNumber: String,
        authorization: String,
        clubAt: String
    ): PACMemberAccountStatus?

    suspend fun getUserStatus(
        clubId: String,
        memberNumber: String,
        authorization: String,
        clubAt: String
    ): PACMemberAccountStatus?

    suspend fun getLocalAccount(): PACMemberAccountStatus?

    suspend fun getMemberPhoto(
        forceApi: Boolean = false,
        clubId: String = "",
        memberNumber: String = ""
    ): PACMemberPhotoResponse?

    suspend fun removeUsers()

    /**
     * Reports the outcome only as a Boolean, so callers cannot see why a registration failed.
     */
    suspend fun registerTanningWaiver(
        clubId: String,
        memberNumber: String,
        authorization: String,
        clubAt: String,
        body: PACTanningWaiverRequest
    ): Boolean
}
