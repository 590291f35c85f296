/*
 * Serves member account data from the members web service and a local account table that keeps
 * each status as Gson JSON. getUserStatus fills that table on its first successful fetch and
 * answers from it afterwards. getMemberStatus always calls the service and stores nothing. Photo
 * requests reuse the stored photo unless forced and write fresh results back into the stored row.
 * removeUsers clears the table and the saved gym location.
 */
package com.tordezo.pac.domain.account

import com.google.gson.Gson
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.AuthenticationDataProvider
import com.tordezo.pac.GymLocationPersistence
import com.tordezo.pac.data.account.AccountDao
import com.tordezo.pac.data.account.AccountEntity
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberPhotoResponse
import com.tordezo.pac.members.PACMembersService
import com.tordezo.pac.members.epic.PACTanningWaiverRequest
import java.io.IOException
import javax.inject.Inject

class AccountRepositoryImpl @Inject constructor(
    private val members: PACMembersService,
    private val accountDao: AccountDao,
    private val gymLocationPersistence: GymLocationPersistence,
    private val authenticationDataProvider: AuthenticationDataProvider
) : AccountRepository {

    /**
     * The arguments are used only when no account is stored; once one exists, this returns it even
     * for a different club or member number.
     */
    override suspend fun getUserStatus(
        clubId: String,
        memberNumber: String,
        authorization: String,
        clubAt: String
    ): PACMemberAccountStatus? {
        // A locally stored account takes precedence over the API
        val accounts = accountDao.getAccounts()
        if (!accounts.isNullOrEmpty()) {
            return Gson().fromJson(accounts.first().payload, PACMemberAccountStatus::class.java)
        }

        var account: PACMemberAccountStatus? = null
        val genericStatus = members.getMemberAccountStatus(
            clubId, memberNumber, authorization, clubAt
        )

        // A failed response returns null and stores nothing; exceptions from the service call are
        // not caught here and reach the caller.
        if (genericStatus.isSuccessful) {
            account = genericStatus.body()?.firstOrNull()
            account?.let {
                accountDao.insert(
                    AccountEntity(
                        it.barcode ?: "",
                        Gson().toJson(it)
                    )
                )
            }
        }
        return account
    }

    /**
     * Unlike getUserStatus, this neither reads nor updates the stored account, and returns the
     * first element of the response list, or null on failure.
     */
    override suspend fun getMemberStatus(
        clubId: String,
        memberNumber: String,
        authorization: String,
        clubAt: String
    ): PACMemberAccountStatus? {
        // Delegate to members service with arguments
        val response = members.getMemberAccountStatus(
            clubId, memberNumber, authorization, clubAt
        )

        if (response.isSuccessful)
            return response.body()?.firstOrNull()

        return null
    }

    override suspend fun getLocalAccount(): PACMemberAccountStatus? {
        return accountDao.getAccounts()?.firstOrNull()?.let {
            Gson().fromJson(it.payload, PACMemberAccountStatus::class.java)
        }
    }

    override suspend fun getMemberPhoto(forceApi: Boolean, clubId: String, memberNumber: String): PACMemberPhotoResponse? {
        val account = accountDao.getAccounts()?.firstOrNull()

        // A missing account gives a null photo, which counts as blank, so the request falls
        // through to the API; forceApi=true skips a stored photo too.
        if (!account?.photo.isNullOrBlank() && !forceApi) {
            return PACMemberPhotoResponse(
                account?.photo,
                hasPhoto = account?.hasPhoto ?: false,
                canChangePhoto = account?.canChangePhoto ?: false,
                if (account?.canChangePhoto == true) "" else "Looks like you've already put your best face forward this month! We can only accept a new profile photo once a month. So if you just got a new haircut, or recently took a professional quality selfie, come back again next month to update your pic!"
            )
        }

        // Any failure, including the IOException from getOnlineMemberPhoto, is printed and becomes
        // a null result.
        val photoResponse = try {
            getOnlineMemberPhoto(clubId, memberNumber)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

        // Runs only after a successful fetch, so a failure keeps the stored photo. It does nothing
        // when no account is stored.
        if (photoResponse != null) account?.copy(
            photo = photoResponse?.photo,
            hasPhoto = photoResponse?.hasPhoto.safeBoolean(),
            canChangePhoto = photoResponse?.canChangePhoto.safeBoolean()
        )?.let { accountDao.insert(it) }

        return photoResponse
    }

    private suspend fun getOnlineMemberPhoto(clubId: String, memberNumber: String): PACMemberPhotoResponse? {
        val response = members.getMemberPhoto(clubId, memberNumber)

        if (response.isSuccessful)
            return response.body()

        // A non-successful response becomes an exception so getMemberPhoto handles it like a
        // network failure; a successful response with no body returns null instead.
        throw IOException(response.errorBody().toString())
    }

    override suspend fun removeUsers() {
        // After this, getLocalAccount returns null and the next getUserStatus calls the service
        // again.
        accountDao.deleteAccounts()
        gymLocationPersistence.setGymLocation(null)
    }

    override suspend fun registerTanningWaiver(
        clubId: String,
        memberNumber: String,
        authorization: String,
        clubAt: String,
        body: PACTanningWaiverRequest
    ): Boolean {
        return try {
            // The Bearer prefix is added here, and clubAt goes before the token in this call;
            // execute() runs the request synchronously, and any thrown exception yields false.
            val response = members.registerTanningWaiver(
                clubId, memberNumber, clubAt, "Bearer $authorization", body
            ).execute()

            response.isSuccessful
        } catch (e: Exception) {
            false
        }
    }
}
