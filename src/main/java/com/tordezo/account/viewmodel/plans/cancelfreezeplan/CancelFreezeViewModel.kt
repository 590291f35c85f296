/*
 * Freezes a member's plan and loads the member's account status through PACService, exposing the
 * results as LiveData. freezeMembership runs the blocking freezeMembershipCall on a background
 * dispatcher while holding the view model's lock. It pairs the returned Boolean with the shared
 * message field and posts a FreezePlansViewState into internalData, which externalData mirrors.
 * getAccountStatus posts a loading state and then a state holding zero or one MemberAccountStatus.
 */
package com.tordezo.account.viewmodel.plans.cancelfreezeplan

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.members.PACFreezeFeeRequest
import com.tordezo.pac.models.members.MemberAccountStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelFreezeViewModel(private val service: PACService) : ViewModel() {
    companion object {
        private const val TAG = "CancelFreezeViewModel"
    }

    /**
     * Fed only by internalData through the source added in init; observers receive it from
     * getData.
     */
    private val externalData = MediatorLiveData<FreezePlansViewState>()
    private val internalData = MutableLiveData<FreezePlansViewState>()
    private val accountStatus = MutableLiveData<CanPauseViewState>()
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()
    /**
     * Outcome text of the most recent freeze call, written inside freezeMembershipCall and read
     * under the same lock in freezeMembership.
     */
    private var message: String = ""

    init {
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    fun getData(): LiveData<FreezePlansViewState> {
        return externalData
    }

    /**
     * Returns true only for a successful response. With a null userState it returns false without
     * touching message, so the previous text remains. It blocks on execute, so callers must stay
     * off the main thread.
     */
    internal fun freezeMembershipCall(
        userState: UserState?,
        request: PACFreezeFeeRequest
    ): Boolean {
        try {
            if (userState != null) {
                val response = service.freezeMembership(
                    userState.clubId,
                    userState.memberNumber,
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    request
                ).execute()
                if (response.isSuccessful) {
                    message = response.body().toString()
                    return true
                } else {
                    // The error body is parsed as PACErrorResponse, and a missing message becomes
                    // "". If there is no body, Gson yields null and the dereference throws, so
                    // control lands in the catch block with "System Error".
                    val gson = Gson()
                    message =
                        gson.fromJson(
                            response.errorBody()?.string(),
                            PACErrorResponse::class.java
                        ).message ?: ""
                    Log.d(TAG, "Response was unsuccessful for freezing membership")
                }
            }
            return false
        } catch (exception: Exception) {
            message = "System Error"
            Log.e(TAG, "Response was unsuccessful for freezing membership")
        }
        return false
    }

    fun getSystemErrorData(): LiveData<SystemErrorViewState> {
        return externalSystemError
    }

    /**
     * A null userState sends empty strings and a bare "Bearer " header instead of skipping the
     * request.
     */
    private suspend fun loadAccountStatus(userState: UserState?): MemberAccountStatus? {
        return service.getMemberAccountStatus(
            userState?.clubId ?: "",
            userState?.memberNumber ?: "",
            "Bearer ${userState?.sessionKey ?: ""}",
            userState?.clubAt ?: ""
        ).mapToMemberAccountStatus()
    }

    /**
     * Turns the nullable status into a list: a null status gives an empty list, otherwise a
     * single-element list.
     */
    private suspend fun getAccountStatusCall(userState: UserState?): List<MemberAccountStatus> {
        val accountStatus =
            loadAccountStatus(
                userState
            )
        val listOfAccountStatus: MutableList<MemberAccountStatus> = mutableListOf()
        accountStatus?.let {
            listOfAccountStatus.add(it)
        }
        return listOfAccountStatus
    }

    /**
     * postValue is used because this runs on Dispatchers.IO. The first post uses the defaults
     * (isLoading true), and a failure ends with isLoading false and an empty list.
     */
    fun getAccountStatus(userState: UserState?) {
        viewModelScope.launch(Dispatchers.IO) {
            accountStatus.postValue(
                CanPauseViewState()
            )

            try {
                val response = getAccountStatusCall(
                    userState
                )

                accountStatus.postValue(
                    CanPauseViewState(
                        isLoading = false,
                        memberAccountStatus = response
                    )
                )
            } catch (exception: Exception) {
                Log.e(TAG, "Response was unsuccessful for account status")
                accountStatus.postValue(
                    CanPauseViewState(
                        isLoading = false
                    )
                )
            }
        }
    }

    fun getAccountStatusData(): LiveData<CanPauseViewState> {
        return accountStatus
    }

    fun freezeMembership(
        userState: UserState?,
        request: PACFreezeFeeRequest,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The lock makes the call and the read of message one step, so a concurrent freeze
            // cannot overwrite message before it is paired with this call's result.
            val (response, resultMessage) = withContext(Dispatchers.Default) {
                synchronized(this@CancelFreezeViewModel) {
                    freezeMembershipCall(
                        userState,
                        request,
                    ) to message
                }
            }
            internalData.postValue(
                FreezePlansViewState(
                    isFrozen = response,
                    message = resultMessage
                )
            )
        }
    }

    class FreezePlansViewState(
        val isFrozen: Boolean = false,
        val message: String = ""
    )

    /**
     * The default values describe the loading state that is posted before the status request
     * starts.
     */
    class CanPauseViewState(
        val isLoading: Boolean = true,
        val memberAccountStatus: List<MemberAccountStatus> = listOf()
    )

    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false
    )
}
