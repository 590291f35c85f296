/*
 * Loads the user's check-in reward progress for the current calendar month and exposes it as
 * LiveData. Each user state emitted by the user data manager is stored. A coroutine on the IO
 * dispatcher then calls either the member or the prospect endpoint, depending on account type. The
 * first result is filtered and posted to an internal LiveData, which the external mediator relays
 * to observers of getStateData. A failed or empty call still posts a default state rather than
 * nothing.
 */
package com.tordezo.home.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberRewardsResponse
import com.tordezo.pac.members.PACRewardDetailResponse
import com.tordezo.pac.members.PACRewardsDateRangeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class RewardProgressTrackerViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) :
    ViewModel() {

    /**
     * Assigned only in onUserDataReceived, so reading it before the first user state arrives
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userState: UserState
        private set
    private val internalStateData = MediatorLiveData<RewardsViewModelState>()
    private val externalStateData = MediatorLiveData<RewardsViewModelState>()
    /**
     * The first day of the current month; for a date of June 14 this gives June 1, and endDate
     * gives June 30.
     */
    internal var startDate: LocalDate = LocalDate().dayOfMonth().withMinimumValue()
    internal var endDate: LocalDate = LocalDate().dayOfMonth().withMaximumValue()

    init {
        // The !! means a null emission from the user data manager throws here instead of being
        // ignored.
        externalStateData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        // Observers never see internalStateData directly; every value posted there is copied onto
        // the exposed mediator.
        externalStateData.addSource(internalStateData) { externalStateData.value = it }
    }

    fun getStateData(): LiveData<RewardsViewModelState> = externalStateData

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        // The IO dispatcher is needed because both service calls block on execute().
        viewModelScope.launch(Dispatchers.IO) {
            val response =
                if (userState.accountTypeIsNot(AccountType.Prospect)) async {
                    getMemberRewardStatus(
                        userState,
                        PACRewardsDateRangeRequest(
                            startDate.toString(),
                            endDate.toString(), "CHECKIN"
                        )
                    )
                } else async {
                    getProspectRewardStatus(
                        userState,
                        PACRewardsDateRangeRequest(
                            startDate.toString(),
                            endDate.toString(),"CHECKIN"
                        )
                    )
                }
            // Awaiting straight after async makes this sequential; a null result still flows on
            // and produces a default state.
            onPACResponsesReceived(response.await())
        }
    }

    internal fun getProspectRewardStatus(
        userState: UserState,
        dateRangeRequest: PACRewardsDateRangeRequest
    ): PACMemberRewardsResponse? {
        // Exceptions, unsuccessful responses and null or empty bodies all end in the same null
        // return.
        try {
            val response =
                service.getProspectRewardStatus(userState, dateRangeRequest).execute()
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                // Only the first element of the returned list is used; any others are dropped.
                return response.body()?.firstOrNull()
            } else {
                Log.d(
                    "RewardTrackerViewModel",
                    "Response call was not successful for Get Rewards"
                )
            }
        } catch (e: Exception) {
            Log.e(
                "RewardTrackerViewModel",
                "Response call was not successful for Get Rewards", e
            )
        }
        return null
    }

    internal fun getMemberRewardStatus(
        userState: UserState,
        dateRangeRequest: PACRewardsDateRangeRequest
    ): PACMemberRewardsResponse? {
        try {
            val response =
                service.getMemberRewardStatus(userState, dateRangeRequest).execute()
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                // Same rule as the prospect call: only the first element of a non-empty body is
                // returned.
                return response.body()?.firstOrNull()
            } else {
                Log.d(
                    "getMemberRewardStatus",
                    "Response call was not successful for Get getMemberRewardStatus"
                )
            }
        } catch (e: Exception) {
            Log.e(
                "getMemberRewardStatus",
                "Response call was not successful for Get getMemberRewardStatus", e
            )
        }
        return null
    }

    internal fun onPACResponsesReceived(rewardsResponse: PACMemberRewardsResponse?) {
        val rewardDetails = ArrayList<PACRewardDetailResponse>()
        if (rewardsResponse != null) {
            // Only rewards of the current campaign are shown
            rewardsResponse.rewardDetails.forEach {
                // Null entries and entries flagged as prior campaign are both skipped, so the list
                // may end up empty.
                if (it != null && !it.priorCampaign) {
                    rewardDetails.add(it)
                }
            }
            // postValue is used because this runs on the IO thread, where setValue would throw.
            internalStateData.postValue(
                RewardsViewModelState(
                    rewardsResponse.earned,
                    rewardsResponse.maximum,
                    rewardsResponse.rewardsType,
                    rewardsResponse.rulesHTML,
                    rewardDetails.toList(),
                    rewardsResponse.message ?: "",
                    false
                )
            )
        } else {
            // All-default state, so observers are still notified when the call fails or returns
            // nothing.
            internalStateData.postValue(RewardsViewModelState())
        }
    }

    /**
     * Holds the values the screen reads; the defaults are what observers receive when no rewards
     * response is available.
     */
    class RewardsViewModelState(
        val earned: Double = 0.0,
        val maximum: Double = 0.0,
        val rewardsType: String = "",
        val rulesHTML: String = "",
        val rewardDetails: List<PACRewardDetailResponse> = ArrayList(),
        val guestMessage: String = "",
        val isGuest: Boolean = false
    )
}
