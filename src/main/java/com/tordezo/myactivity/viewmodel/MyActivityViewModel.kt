/*
 * Works out, for each user state the data manager emits, whether the user has rewards this month
 * and whether their home location has a reward vending machine, then publishes both as one screen
 * state. Each emission starts a coroutine on the IO dispatcher. The vending lookup runs alongside
 * the prospect or member reward check, and the results are posted to internalStateData, which
 * externalStateData mirrors. The userState field is shared with the suspend helpers, so it has to
 * be set before they run.
 */
package com.tordezo.myactivity.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACRewardsDateRangeRequest
import com.tordezo.pac.models.members.MemberAmenity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class MyActivityViewModel(
        application: Application,
        private val service: PACService,
        userDataManager: PACUserDataManager) : AndroidViewModel(application) {

    /**
     * In states built here, hasBadges always keeps its default of true, because
     * onPACResponsesReceived never passes it.
     */
    class MyActivityViewModelState(
            val userState: UserState,
            val hasRewards: Boolean = false,
            val hasBadges: Boolean = true,
            val locationHasVendingMachine: Boolean = false) {

    }

    /**
     * Read by hasRewardVendingMachine and loadMemberServices; reading it before the first user
     * state arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var userState: UserState
    private val userStateData = MediatorLiveData<UserState>()
    private val internalStateData = MediatorLiveData<MyActivityViewModelState>()
    private val externalStateData = MediatorLiveData<MyActivityViewModelState>()

    /**
     * First and last day of the current month, used as the date range for reward requests.
     */
    internal var startDate: LocalDate = LocalDate().dayOfMonth().withMinimumValue()
    /**
     * Both dates are computed once, when the ViewModel is constructed. For a 30-day month they are
     * day 1 and day 30, and they are sent in LocalDate's yyyy-MM-dd text form.
     */
    internal var endDate: LocalDate = LocalDate().dayOfMonth().withMaximumValue()

    companion object {
        const val TAG = "MyActivity"
    }

    init {
        val repoState = userDataManager.stateData
        // MediatorLiveData only listens to its sources while it has an active observer, so no
        // loading starts until getStateData is observed.
        externalStateData.addSource(repoState) {
            onUserDataReceived(it)
            userStateData.value = it
            userState = it
        }
        externalStateData.addSource(internalStateData) {
            externalStateData.value = it
        }
    }

    /**
     * Returns the state data that's available outside the ViewModel.
     */
    fun getStateData(): LiveData<MyActivityViewModelState> = externalStateData

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        viewModelScope.launch(Dispatchers.IO) {
            // Started before the reward branch so the location lookup overlaps with the reward
            // requests.
            val vendingMachineResponse = async { hasRewardVendingMachine() }

            // The prospect branch is taken when accountTypeIsNot(AccountType.Prospect) returns
            // false.
            val rewardModelResponse = if (!userState.accountTypeIsNot(AccountType.Prospect)) {
                val dateRangeRequest = PACRewardsDateRangeRequest(startDate.toString(), endDate.toString(), "CHECKIN")
                async { prospectHasRewardsAvailable(userState, dateRangeRequest) }
            } else {
                // Awaited before the reward request because its list is that request's input. An
                // exception here is not caught inside this coroutine, so no state is posted.
                val getServicesResponse = loadMemberServices()
                val dateRangeRequest = PACRewardsDateRangeRequest(startDate.toString(), endDate.toString(), "CHECKIN")
                async { memberHasRewardsAvailable(userState, dateRangeRequest, getServicesResponse) }
            }

             // The elvis operator turns a null reward result into false.
             onPACResponsesReceived(vendingMachineResponse.await(), rewardModelResponse.await() ?: false, userState)
        }
    }

    /**
     * Returns true only for a successful response with a non-empty body. A failed response or a
     * thrown exception gives false. execute() blocks, which is why callers run this on the IO
     * dispatcher.
     */
    internal fun prospectHasRewardsAvailable(userState: UserState, dateRangeRequest: PACRewardsDateRangeRequest): Boolean? {
        val call = service.getProspectRewardStatus(userState, dateRangeRequest)

        try {
            val response = call.execute()

            if (response.isSuccessful) {
                return !response.body().isNullOrEmpty()
            }

        } catch (ex: Exception) {
            Log.e(TAG, "Response call was not successful for Get Rewards", ex)
        }

        return false
    }

    /**
     * An empty or null body returns the bundle flag alone. Otherwise only the first entry's
     * rewardDetails is checked. For example, an Employee without a bundle gets false even when
     * rewardDetails is non-empty, while any other account type gets true in that case.
     */
    internal fun memberHasRewardsAvailable(
            userState: UserState,
            dateRangeRequest: PACRewardsDateRangeRequest,
            memberServices: List<MemberAmenity>): Boolean {

        val hasTTBBundle = memberServices.any {
            // Matches either bundle code anywhere in the trimmed service name, ignoring case. A
            // null service name matches neither.
            it.clubService?.trim()?.contains("TTBBUNDLE", true) == true
                    || it.clubService?.trim()?.contains("TEAMBNDL", true) == true
        }

        val call = service.getMemberRewardStatus(userState, dateRangeRequest)

        try {
            val result = call.execute()
            if (result.isSuccessful) {
                return if (result.body().isNullOrEmpty()) {
                    hasTTBBundle
                } else {
                    (hasTTBBundle ||
                            userState.accountType != AccountType.Employee) &&
                            result.body()!![0].rewardDetails.isNotEmpty()
                }
            }

        } catch (ex: Exception) {
            Log.e(TAG, "Response call was not successful for Get Rewards", ex)
        }

        return false
    }


    /**
     * A null location or any exception gives false.
     */
    internal suspend fun hasRewardVendingMachine(): Boolean {
        return try {
            val location = service.getHomeGymLocation(userState.clubAt, userState.sessionKey)
            location?.hasRewardVendingMachine ?: false
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for get home gym", e)
            false
        }
    }

    /**
     * The session key is sent with a "Bearer " prefix. Exceptions are not caught here, so they
     * reach the caller.
     */
    internal suspend fun loadMemberServices(): List<MemberAmenity> = service
            .getMemberServices(
                    userState.clubId,
                    userState.memberNumber,
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}")
            .map { PACMemberAmenitiesResponse.fromDto(it) }

    /**
     * postValue is used because this runs on an IO thread, where setting the value directly is not
     * allowed.
     */
    internal fun onPACResponsesReceived(hasVendingMachine: Boolean, hasRewards: Boolean, userState: UserState) {
        internalStateData.postValue(MyActivityViewModelState(userState, hasRewards, locationHasVendingMachine = hasVendingMachine))
    }
}
