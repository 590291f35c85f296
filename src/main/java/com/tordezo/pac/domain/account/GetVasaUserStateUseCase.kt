/*
 * Builds the signed-in user's UserState from values kept in SharedPreferences. When the stored
 * barcode is blank, it logs in again through PACService with the saved credentials. It then writes
 * the new session fields back to preferences. Next, it looks up the member's account status to
 * save the full name and barcode and to give Zendesk an identity. Failures during login or the
 * identity lookup go to onFailure, and the code falls back to the stored state or an anonymous
 * identity.
 */
package com.tordezo.pac.domain.account

import android.content.Context
import android.content.SharedPreferences
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.PACService
import com.tordezo.pac.users.PACAuthenticateUserRequest
import com.tordezo.pac.users.PACAuthenticateUserResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.joda.time.LocalDateTime
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk

class GetVasaUserStateUseCase @Inject constructor(
    private val preferences: SharedPreferences,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    @ApplicationContext private val context: Context,
    private val pacService: PACService,
) {
    suspend operator fun invoke(onFailure: (Throwable) -> Unit = {}): UserState {
        // Build the state from stored preferences; when re-authenticating, also update
        // Zendesk with an anonymous identity associated with the user.
        val userData = UserState(
            sessionKey = getPreferenceString("sessionKey"),
            clubAt = getPreferenceString("clubAt"),
            barcode = getPreferenceString("barcode"),
            memberNumber = getPreferenceString("memberNumber"),
            clubId = getPreferenceString("clubId"),
            guestId = preferences.getInt("guestId", 0),
            regionCode = getPreferenceString("regionCode"),
            accountType = AccountType.CREATOR.from(context, preferences.getString("accountType", "") ?: ""),
            membershipType = getPreferenceString("membershipType"),
            preferredClubId = getPreferenceString("preferredClubId"),
            isBiometricAuthenticationEnabled = isBiometricAuthenticationEnabled(),
        )

        // getPreferenceString turns a missing key into an empty string, so a barcode that was
        // never saved also triggers this refresh.
        if (userData.barcode?.isBlank().safeBoolean()) {
            // No stored barcode: authenticate again with the stored credentials
            // to refresh the session data and fetch the barcode.

            val credentials = getCredentialsUseCase.getCredentials() ?: return userData
            val pacAuthenticateUserRequest = PACAuthenticateUserRequest(
               email =  credentials.first,
               password = credentials.second,
               "Member",
            )

            // A thrown error is passed to onFailure and printed. Both a thrown error and a null
            // result return the stored state.
            val response = try {
                pacService.authenticateUser(pacAuthenticateUserRequest)
            } catch (error: Throwable) {
                onFailure(error)
                error.printStackTrace()
                null
            } ?: return userData

            // A response without a body also returns the stored state, but in that case onFailure
            // is not called.
            val userAuthentication = response.body() ?: return userData

            // The barcode is not written here; getUserIdentity saves it, together with fullName.
            with(preferences.edit()) {
                // Save the session timestamp
                putString(TIME_STAMP_SESSION, LocalDateTime.now().toString())
                putString("sessionKey", userAuthentication.sessionKey)
                putString("clubAt", userAuthentication.clubAt)
                putString("memberNumber", userAuthentication.memberNumber)
                putString("clubId", userAuthentication.clubId)
                putInt("guestId", userAuthentication.guestId)
                putString("regionCode", userAuthentication.regionCode)
                putString("accountType", userAuthentication.accountType)
                putString("membershipType", userAuthentication.membershipType)
                putString("preferredClubId", userAuthentication.preferredClubId)
                apply()
            }

            // If the lookup fails, Zendesk still gets a plain anonymous identity, and the barcode
            // stays blank, so the next call logs in again.
            val identity = try {
                getUserIdentity(userAuthentication)
            } catch (error: Throwable) {
                onFailure(error)
                error.printStackTrace()
                AnonymousIdentity()
            }
            Zendesk.INSTANCE.setIdentity(identity)

            // Every field except the barcode comes from the response. The barcode is re-read from
            // preferences to pick up what getUserIdentity saved, which works because apply()
            // updates the in-memory preferences at once.
            return UserState(
                sessionKey = userAuthentication.sessionKey,
                clubAt = userAuthentication.clubAt,
                barcode = getPreferenceString("barcode"),
                memberNumber = userAuthentication.memberNumber,
                clubId = userAuthentication.clubId,
                guestId = userAuthentication.guestId,
                regionCode = userAuthentication.regionCode,
                accountType = AccountType.CREATOR.from(context, userAuthentication.accountType),
                membershipType = userAuthentication.membershipType,
                preferredClubId = userAuthentication.preferredClubId,
                isBiometricAuthenticationEnabled = isBiometricAuthenticationEnabled(),
            )
        }

        return userData
    }

    /**
     * A missing key and a stored null both become "".
     */
    private fun getPreferenceString(key: String): String {
        return preferences.getString(key, "").orEmpty()
    }

    private suspend fun getUserIdentity(authentication: PACAuthenticateUserResponse): Identity {
        // A blank member number skips the account lookup and yields an identity with no email or
        // name.
        if (authentication.memberNumber.isNotBlank()) {
            // Get PACMemberAccountStatus to query member's email.
            val accessToken = "Bearer ${authentication.sessionKey}"
            val memberAccountStatusResponse = pacService.getMemberAccountStatus(
                clubId = authentication.clubId,
                memberNumber = authentication.memberNumber,
                authorization = accessToken,
                clubAt = authentication.clubAt,
            )

            // Only the first status entry is used. An empty list saves nothing and leaves the
            // barcode blank.
            val pacMemberAccountStatus =
                memberAccountStatusResponse.firstOrNull() ?: return AnonymousIdentity()

            // Save fullName for Zendesk's Identity.
            with(preferences.edit()) {
                putString("fullName", pacMemberAccountStatus.fullName)
                // A null barcode is saved as "", so a later call will try the refresh again.
                putString("barcode", pacMemberAccountStatus.barcode ?: "")
                apply()
            }

            return AnonymousIdentity.Builder()
                .withEmailIdentifier(pacMemberAccountStatus.email)
                .withNameIdentifier(pacMemberAccountStatus.fullName)
                .build()
        }

        return AnonymousIdentity()
    }

    private fun isBiometricAuthenticationEnabled(): Boolean {
        // Reads false when the flag has never been saved.
        return preferences.getBoolean("biometricAuthenticationEnabled", false)
    }

    companion object {
        /**
         * Key under which the refresh writes the text form of LocalDateTime.now().
         */
        const val TIME_STAMP_SESSION = "time_stamp_session"
    }
}
