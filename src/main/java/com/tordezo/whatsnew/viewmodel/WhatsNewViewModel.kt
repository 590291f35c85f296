/*
 * Turns each user state from the data manager into a view state saying whether the home gym has a
 * reward vending machine and whether the member has badge activity this month. The init block
 * feeds the manager's state LiveData into a MediatorLiveData. Each new state cancels the previous
 * job, is stored, and starts both remote lookups at once on the IO dispatcher. When both finish,
 * one view state with both flags is posted to userStateData, and a failed lookup counts as false.
 */
package com.tordezo.whatsnew.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.models.locations.GymLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class WhatsNewViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    /**
     * Only this class writes to the mediator; observers read it through the read-only
     * userStateData.
     */
    private val externalUserState = MediatorLiveData<UserStateViewState>()
    val userStateData: LiveData<UserStateViewState> = externalUserState
    private var startDate: LocalDate = LocalDate().dayOfMonth().withMinimumValue()
    private var endDate: LocalDate = LocalDate().dayOfMonth().withMaximumValue()
    /**
     * Both lookups read their session key and club fields from this when they run.
     */
    var userState: UserState? = null
    private var stateJob: Job? = null

    init {
        val stateData = userDataManager.getStateData()
        externalUserState.addSource(stateData) {
            onUserStateReceived(it)
        }
    }

    private fun onUserStateReceived(state: UserState) {
        // Cancelling the earlier job keeps results for an older state from being posted after a
        // newer one arrives.
        stateJob?.cancel()
        userState = state
        val pattern = "MM/dd/yy"
        val fmt = DateTimeFormat.forPattern(pattern)
        // Start date of the month
        val monthStart = LocalDate(DateTime().dayOfMonth().withMinimumValue()).toString(fmt)
        // End date of the month
        val monthEnd = LocalDate(DateTime().dayOfMonth().withMaximumValue()).toString(fmt)
        // The request covers the current calendar month as MM/dd/yy strings; for a 30-day month
        // the day parts are 01 and 30.
        val memberStatusRequest = PACMemberBadgeRequest.toDto(monthStart, monthEnd)

        stateJob = viewModelScope.launch {
            val hasRewardsDeferred = async(Dispatchers.IO) {
                hasRewardVendingMachine()
            }

            // Only a true result from accountTypeIsNot runs the badge call, so prospects and a
            // null state get false.
            val hasBadgesDeferred = if (userState?.accountTypeIsNot(
                    AccountType.Prospect
                ) == true
            ) {
                async(Dispatchers.IO) {
                    getMemberBadgeStatus(memberStatusRequest)
                }
            } else {
                async { false }
            }

            // The view state is posted once, after the slower of the two lookups ends.
            onPACResponsesReceived(
                hasRewardsDeferred.await(),
                hasBadgesDeferred.await()
            )
        }
    }

    private fun onPACResponsesReceived(hasRewards: Boolean, hasBadges: Boolean) {
        // This runs on the main thread after both lookups finish; the emitted state is never
        // loading.
        externalUserState.postValue(UserStateViewState(false, userState, hasRewards, hasBadges))
    }

    internal fun getMemberBadgeStatus(request: PACMemberBadgeRequest): Boolean {
        try {
            val clubAt = userState?.clubAt ?: ""
            val sessionKey = "Bearer " + userState?.sessionKey
            val clubId = userState?.clubId ?: ""
            val memberNumber = userState?.memberNumber ?: ""
            val response =
                service.getMemberBadgeActivity(clubAt, sessionKey, clubId, memberNumber, request).execute()
            // An HTTP error or an empty or null body gives false.
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                return true
            }
        } catch (e: Exception) {
            Log.e("WhatsNewViewModel","Response was unsuccessful for getMemberBadgeStatus", e)
        }
        return false
    }

    internal suspend fun hasRewardVendingMachine(): Boolean {

        var currentHomeGymLocation: GymLocation? = null

        // Any exception from the home gym call is logged and counts as no vending machine.
        try {
            val clubAt = userState?.clubAt ?: ""
            val sessionKey = userState?.sessionKey ?: ""
            currentHomeGymLocation = service.getHomeGymLocation(clubAt, sessionKey)
        } catch (e: Exception) {
            Log.e("WhatsNewViewModel","Response was unsuccessful for get home gym", e)
            return false
        }

        return try {
            // A null location also gives false.
            currentHomeGymLocation?.hasRewardVendingMachine ?: false
        } catch (e: Exception) {
            Log.e("WhatsNewViewModel","Response was unsuccessful for get home gym", e)
            false
        }
    }

    /**
     * The defaults describe a loading state with no user, but this class posts it only with
     * isLoading false.
     */
    class UserStateViewState(
        val isLoading: Boolean = true,
        val userState: UserState? = null,
        val hasRewards: Boolean = false,
        val hasBadges: Boolean = false
    )
}
