/*
 * Loads the member account status in the background each time the user state changes, and exposes
 * the result to observers as one LiveData stream. The init block registers the user state and the
 * internal state as sources of a mediator. Each user update starts an IO coroutine that posts its
 * outcome to internalData, and the mediator forwards that to observers. Any failure other than
 * cancellation becomes a state without data.
 */
package com.tordezo.addmember.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.models.members.MemberAccountStatus

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MemberAccountStatusViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    private val accountRepository: AccountRepository
) :
    ViewModel() {

    // State exposed to observers, fed by user data changes and internal state
    private val externalData = MediatorLiveData<MemberAccountStatusViewState>()

    // State posted after the member account status has been loaded
    private val internalData = MutableLiveData<MemberAccountStatusViewState>()

    /**
     * The mediator observes its sources only while data has an active observer, so loading starts
     * when the state is first observed.
     */
    init {
        val stateData = userDataManager.getStateData()
        externalData.addSource(stateData) {
            // A null user state fails the non-null assertion here.
            onUserDataReceived(it!!)
        }
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    val data: LiveData<MemberAccountStatusViewState> get() {
        return externalData
    }

    private fun onDataReceived(pacMemberAccountStatus: MemberAccountStatus) {
        val viewData =
            MemberAccountStatusViewState(
                isLoading = false,
                hasData = true,
                pacMemberAccountStatus = pacMemberAccountStatus
            )
        // postValue is needed because this runs on an IO thread, and setValue off the main thread
        // would throw.
        internalData.postValue(viewData)
    }

    private fun onUserDataReceived(userData: UserState) {
        // Each update launches its own coroutine and does not cancel earlier ones, so results may
        // be posted in any order.
        viewModelScope.launch(Dispatchers.IO) {
            val status = async {
                try {
                    loadMemberAccountStatus(userData)
                } catch (e: CancellationException) {
                    // Rethrowing lets viewModelScope cancellation end the load instead of posting
                    // a failure state.
                    throw e
                } catch (e: Exception) {
                    // A failed load posts a state without data.
                    internalData.postValue(
                        MemberAccountStatusViewState(isLoading = false, hasData = false)
                    )
                    null
                }
            }.await()
            // A null status posts nothing here, because the failure path has already posted its
            // own state.
            status?.let {
                onDataReceived(it)
            }
        }
    }

    // Prefers the account repository and falls back to the PAC service when it has no status
    private suspend fun loadMemberAccountStatus(userData: UserState): MemberAccountStatus? {
        val dto = accountRepository.getMemberStatus(
            userData.clubId,
            userData.memberNumber,
            "Bearer ${userData.sessionKey}",
            userData.clubAt
        )
        if (dto != null) {
            return PACMemberAccountStatus.fromDto(dto)
        }
        val result = service.getMemberAccountStatus(
            userData.clubId,
            userData.memberNumber,
            "Bearer ${userData.sessionKey}",
            userData.clubAt
        )
        return result.mapToMemberAccountStatus()
    }

    /**
     * Every state this class builds has isLoading set to false.
     */
    class MemberAccountStatusViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val pacMemberAccountStatus: MemberAccountStatus? = null
    )
}
