/*
 * Loads a member's earning history for one badge and exposes it, with the current user state, as
 * LiveData for a screen. The user state arrives through a mediator source registered at
 * construction and is cached, because each badge request needs its club, session key and member
 * number. getBadgeHistory runs the blocking network call on the IO dispatcher. It turns the
 * returned badges into newest-first date and time rows and posts them as a non-loading state. A
 * history request made before any user state has arrived fails inside the catch and yields an
 * empty list.
 */
package com.tordezo.myactivity.viewmodel.tabs

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.model.Badges
import com.tordezo.myactivity.model.UserHistory
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.members.PACMemberBadgeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class BadgeDetailsViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    private val externalUserState = MediatorLiveData<UserStateViewState>()
    private val externalBadgeData = MediatorLiveData<BadgesViewModelState>()
    private lateinit var userState: UserState

    val badgeData: LiveData<BadgesViewModelState>
        get() = externalBadgeData

    val userStateData: LiveData<UserStateViewState>
        get() = externalUserState

    init {
        // A null emission from the data manager throws here because of the non-null assertion.
        externalUserState.addSource(userDataManager.stateData) { state -> onUserStateReceived(state!!) }
    }

    private fun onUserStateReceived(state: UserState) {
        userState = state
        externalUserState.postValue(UserStateViewState(isLoading = false, userState = state))
    }

    class UserStateViewState(
        val isLoading: Boolean = true,
        val userState: UserState? = null
    )

    class BadgesViewModelState(
        val isLoading: Boolean = true,
        val badgeDetails: List<UserHistory> = mutableListOf()
    )

    private fun getMemberBadgeStatus(
        paramObj: PACMemberBadgeRequest,
        badgeId: Int
    ): List<Badges> {
        /**
         * Returned empty when the call throws, the response is unsuccessful or the body is null.
         */
        val dataList = mutableListOf<Badges>()
        try {
            val response = service.getMemberBadgeHistory(
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                badgeId,
                userState.clubId,
                userState.memberNumber,
                paramObj
            ).execute()

            if (response.isSuccessful) {
                response.body()?.forEach {
                    dataList.add(PACMemberBadgeResponse.fromDto(it))
                }
            }
        } catch (e: Exception) {
            Log.e("BadgeTrackerViewModel", "Response was unsuccessful for getMemberBadgeStatus", e)
        }

        return dataList
    }

    private fun onPACResponsesReceived(badgesList: List<Badges>) {
        val dates = mutableListOf<DateTime>()
        val userHistoryList = mutableListOf<UserHistory>()
        for (item in badgesList) {
            // Badges with a null earnedOn are skipped, and only their parsed dates are kept, so
            // each row carries no other badge data.
            item.earnedOn?.let {
                val dateTime = DateTime.parse(item.earnedOn)
                dates.add(dateTime)
            }
        }
        if (dates.size > 1) {
            // Sorts so the most recent earning comes first.
            dates.sortByDescending { it }
        }
        for (item in dates) {
            userHistoryList.add(
                UserHistory(
                    item.toString("MMMM d, yyyy"),
                    time = item.toString("h:mmaa")
                )
            )
        }
        // This runs in the IO coroutine, so the value must be posted rather than set directly.
        externalBadgeData.postValue(BadgesViewModelState(isLoading = false, badgeDetails = userHistoryList))
    }

    fun getBadgeHistory(badgeId: Int) {
        val request = PACMemberBadgeRequest(null, null)
        viewModelScope.launch(Dispatchers.IO) {
            val paramObj = async { getMemberBadgeStatus(request, badgeId) }
            onPACResponsesReceived(paramObj.await())
        }
    }
}
