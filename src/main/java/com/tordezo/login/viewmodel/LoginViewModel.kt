/*
 * Drives a login screen: loginUser checks the credentials through PACService, then asks
 * AccountRepository for the member's account status and posts both together as one
 * AuthenticationViewState. Failures go out on separate streams. Thrown exceptions post a
 * SystemErrorViewState, while server rejections (not authenticated, locked out, or an unsuccessful
 * reply) post a ValidationErrorViewState carrying an error string. Observers read the three
 * read-only LiveData views, and the mediators behind them get values only through postValue, since
 * no sources are added to them here. getAccountState separately loads the locally kept account and
 * photo into accountState.
 */
package com.tordezo.login.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.tordezo.R
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.extensions.safeBoolean
import com.tordezo.login.model.Authentication
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.users.PACAuthenticateUserRequest
import com.tordezo.pac.users.PACAuthenticateUserResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import retrofit2.Response

@HiltViewModel
class LoginViewModel @Inject constructor(private val service: PACService,
                                         private val stringProvider: AndroidStringResourcesProvider,
                                         private val accountRepository: AccountRepository) : ViewModel() {

    /**
     * Starts Idle, and only getAccountState changes it, always to Signed; Anonymous is never
     * posted in this class.
     */
    val accountState = MutableLiveData<AccountState>(AccountState.Idle)
    private val loginStateMediator = MediatorLiveData<AuthenticationViewState>()
    private val validateStateMediator = MediatorLiveData<ValidationErrorViewState>()
    private val systemErrorMediator = MediatorLiveData<SystemErrorViewState>()

    val systemErrorData: LiveData<SystemErrorViewState>
        get() = systemErrorMediator

    val validateStateData: LiveData<ValidationErrorViewState>
        get() = validateStateMediator

    val loginStateData: LiveData<AuthenticationViewState>
        get() = loginStateMediator

    fun loginUser(email: String, password: String, biometricAuthenticationEnabled: Boolean) {
        // The network work runs on IO, and authentication hops to Default. Because every post uses
        // postValue, observers receive results later on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val userState = withContext(Dispatchers.Default) {
                authenticateUser(email, password, biometricAuthenticationEnabled)
            }
            // A null result means a failure was already posted to an error stream, so
            // loginStateData gets nothing for that attempt.
            userState?.let {
                val acctResponse = getAccountStatus(userState)
                onUserAuthenticationDataReceived(userState, acctResponse)
            }
        }
    }

    private fun onUserAuthenticationDataReceived(userState: Authentication?, accountStatusResponse: PACMemberAccountStatus?) {
        loginStateMediator.postValue(
            AuthenticationViewState(
                userState,
                accountStatusResponse
            )
        )
    }

    /**
     * Returns an Authentication only when the reply is successful, isAuthenticated is true and
     * isLockedOut is false, and null otherwise. For example, isAuthenticated=true with
     * isLockedOut=true posts the locked-out code and returns null.
     */
    internal suspend fun authenticateUser(email: String, password: String, biometricAuthenticationEnabled: Boolean): Authentication? {
        val userResponse: Response<PACAuthenticateUserResponse>
        try {
            val authenticateUserRequest = PACAuthenticateUserRequest(email, password, "Member")
            userResponse = service.authenticateUser(authenticateUserRequest)
        } catch (e: Exception) {
            systemErrorMediator.postValue(SystemErrorViewState(true))
            return null
        }
        var userAuthenticationResponse: Authentication? = null
        try {
            if (userResponse.isSuccessful) {
                // A null body throws here and lands in the outer catch, which posts a system
                // error.
                userResponse.body()!!.let {
                    if (!it.isAuthenticated) {
                        isValid(stringProvider.getString(R.string.PAC_INVALID_AUTH_ERROR_CODE), true)
                    }
                    // When a body is both unauthenticated and locked out, two validation posts are
                    // made back to back. postValue may then deliver only the locked-out one.
                    if (it.isLockedOut) {
                        isValid(stringProvider.getString(R.string.PAC_LOCKED_OUT_ERROR_CODE), true)
                    }
                    if (it.isAuthenticated && !it.isLockedOut) {
                        userAuthenticationResponse = Authentication(
                            sessionKey = it.sessionKey,
                            clubAt = it.clubAt,
                            memberNumber = it.memberNumber,
                            clubId = it.clubId,
                            guestId = it.guestId,
                            regionCode = it.regionCode,
                            accountType = it.accountType,
                            membershipType = it.membershipType,
                            preferredClubId = it.preferredClubId,
                            userId = it.userId,
                            isBiometricAuthenticationEnabled = biometricAuthenticationEnabled,
                            sessionKeyExpirationDate = it.sessionKeyExpirationDate
                        )
                    }
                }
            } else {
                // For an unsuccessful reply, the error body is parsed into a PACErrorResponse. If
                // parsing throws, a PACErrorResponse is built from the JSON text instead.
                var pacError: PACErrorResponse?
                var errorJson: String? = null
                try {
                    val gson = Gson()
                    errorJson = errorBodyJson(userResponse)
                    val errorBody = gson.fromJson(errorJson, PACErrorResponse::class.java)
                    pacError = errorBody
                } catch (e: Exception) {
                    pacError = PACErrorResponse(errorJson ?: errorBodyJson(userResponse))
                }

                // A missing message is still posted, as an empty string with showError true.
                isValid(pacError?.message ?: "", true)
            }
            return userAuthenticationResponse
        } catch (e: Exception) {
            systemErrorMediator.postValue(SystemErrorViewState(true))
        }

        // Reached only after the outer catch, and it returns whatever was assigned before the
        // exception was thrown.
        return userAuthenticationResponse
    }

    private suspend fun getAccountStatus(userState: Authentication?): PACMemberAccountStatus? {
        // Missing fields become empty strings. The repository keeps the status on the phone (the
        // login screen's offline barcode reads it) and answers with the kept one from then on.
        return accountRepository.getUserStatus(
            clubId =  userState?.clubId?: "",
            memberNumber =  userState?.memberNumber?: "",
            authorization =  "Bearer " + (userState?.sessionKey?: ""),
            clubAt =  userState?.clubAt?: ""
        )
    }

    /**
     * Every caller in this class passes showError as true.
     */
    private fun isValid(error: String, showError: Boolean) {
        validateStateMediator.postValue(
            ValidationErrorViewState(
                error,
                showError
            )
        )
    }

    /**
     * Passes the error body through JSONObject and back to a string, so a body that is empty or
     * not a JSON object makes JSONObject throw.
     */
    private fun errorBodyJson(userResponse: Response<PACAuthenticateUserResponse>): String {
        return JSONObject(userResponse.errorBody()?.string() ?: "").toString()
    }

    /**
     * hasPhoto goes through safeBoolean, and only when that yields true is the photo read, with a
     * second getMemberPhoto call. The account is posted as Signed even when getLocalAccount
     * returns null.
     */
    fun getAccountState() {
        viewModelScope.launch(Dispatchers.IO) {
            val acctResponse = accountRepository.getLocalAccount()
            var photo:String? = null
            if(accountRepository.getMemberPhoto()?.hasPhoto.safeBoolean()){
                photo = accountRepository.getMemberPhoto()?.photo
            }
            accountState.postValue(AccountState.Signed(acctResponse, photo))
        }
    }

    /**
     * When posted from loginUser, authentication is non-null because of the let guard, but
     * accountStatus may still be null.
     */
    class AuthenticationViewState(val authentication: Authentication? = null,
                                  val accountStatus: PACMemberAccountStatus? = null
    )
    /**
     * Holds an error code or server message, and showError says whether the screen should display
     * it.
     */
    class ValidationErrorViewState(val error: String = "", val showError: Boolean = false)
    class SystemErrorViewState(val showSystemErrorDialog: Boolean = false)
    /**
     * Idle and Anonymous carry no data, while Signed carries the account and an optional photo.
     */
    sealed class AccountState{
        object Idle : AccountState()
        class Signed(val account: PACMemberAccountStatus?, val photo: String? = null) : AccountState()
        object Anonymous : AccountState()
    }
}
