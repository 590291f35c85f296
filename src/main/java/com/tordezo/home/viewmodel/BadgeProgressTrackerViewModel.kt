package com.tordezo.home.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.model.Badges
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.members.PACMemberBadgeResponse
import com.tordezo.pac.members.toLocalDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

import retrofit2.Response

class BadgeProgressTrackerViewModel(private val service: PACService,
                                    userDataManager: PACUserDataManager) : ViewModel() {

    /**
     * Assigned only in onUserDataReceived, before any fetch starts. Reading stateData before the
     * first user-state emission throws UninitializedPropertyAccessException.
     */
    private lateinit var userState: UserState
    private val internalBadgeData = MediatorLiveData<BadgesViewModelState>()
    private val externalBadgeData = MediatorLiveData<BadgesViewModelState>()
    val badgeData : LiveData<BadgesViewModelState>
        get() = externalBadgeData
    val stateData : UserState
        get() = userState

    init {
        // Every user-state emission starts a new badge fetch for the current month.
        externalBadgeData.addSource(userDataManager.stateData) {
            onUserDataReceived(it)
        }

        // Badge results are posted to internalBadgeData from a background thread and forwarded
        // here, so observers of badgeData see them.
        externalBadgeData.addSource(internalBadgeData) {
            externalBadgeData.value = it
        }
    }

    private fun onUserDataReceived(userStateData: UserState) {
        userState = userStateData
        val formatter = DateTimeFormat.forPattern("MM/dd/yy")

        // The request covers the first through the last day of the current calendar month, both
        // formatted as MM/dd/yy.
        val monthStart = DateTime().dayOfMonth().withMinimumValue()
        val startDateString = LocalDate(monthStart).toString(formatter)
        val monthEnd = DateTime().dayOfMonth().withMaximumValue()
        val endDateString = LocalDate(monthEnd).toString(formatter)

        val badgeRequest = PACMemberBadgeRequest.toDto(startDateString, endDateString)

        // execute() blocks, so the call runs on the IO dispatcher rather than the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val badgeTask = async{getMemberBadgeStatus(badgeRequest) }
            badgeTask.await().let {
                onPACResponsesReceived(it)
            }
        }
    }

    internal fun getMemberBadgeStatus(memberBadgeRequest: PACMemberBadgeRequest): List<Badges> {
        val badgeList = mutableListOf<Badges>()

        try {
            val response: Response<List<PACMemberBadgeResponse>> = service.getMemberBadgeActivity(
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                userState.clubId,
                userState.memberNumber, memberBadgeRequest
            ).execute()
            // Failures are logged, not thrown. A failed call returns an empty list, and only a
            // successful response is filtered.
            if (response.isSuccessful) {
                response.body()?.let {
                    for (badgeDTO in it) {
                        val badge = PACMemberBadgeResponse.fromDto(badgeDTO)
                        badgeList.add(badge)
                    }
                }
                return filterBadges(badgeList)
            }
        } catch (e: Exception) {
            Log.e("BadgeTrackerViewModel", "Response was unsuccessful for getMemberBadgeStatus", e)
        }
        return badgeList
    }

    /**
     * This filter criteria should take the top 3 rows should be the most recently earned badges,
     * and any remaining rows would be the closest to getting. We should always show three badges,
     * preferring last earned, unless there are no earned badges  for this date range, then this
     * prefers to show the three closest to earning.
     */
    private fun filterBadges(badges: List<Badges>):List<Badges> {
        // Returns at most three badges. Earned badges with no earnedOn sort as if earned now.
        val filteredList = mutableListOf<Badges>()

        //Earned badges, take the most recently earned three.
        filteredList.addAll(badges.filter{ it.earnedBefore!! }.sortedByDescending{ it.earnedOn?.toLocalDate() ?:LocalDate()}.take(3))

        // Example: with one earned badge, the two in-progress badges with the highest
        // percentCompleted (0 or more and below 1) fill the remaining slots.
        if(filteredList.size < 3) {
            //Closest to earning...Remove badges that aren't in progress, and those which have 100% progress, sort by most closest to earning and take remaining # to fill three.
            filteredList.addAll(badges.filter { it.percentCompleted >= 0.0F && it.percentCompleted < 1.0 }.sortedByDescending { it.percentCompleted }.take(3-filteredList.size))
        }

        return filteredList
    }



    private fun onPACResponsesReceived(
        badgesList: List<Badges>,
    ) {

        val badgeDetails = BadgesViewModelState(badgesList)

        // postValue is required because this runs on the IO dispatcher.
        internalBadgeData.postValue(
            badgeDetails
        )
    }

    class BadgesViewModelState(val badgeDetails : List<Badges>) {

    }
}
