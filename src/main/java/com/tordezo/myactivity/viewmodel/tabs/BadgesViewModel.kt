/*
 * A view model fetches a member's badge activity, member services and rules and FAQs from
 * PACService, sorts and groups the badges into display sections, and publishes the results as
 * LiveData. Each UserState emitted by the user data manager starts three concurrent blocking calls
 * on the IO dispatcher for the current calendar month. onPACResponsesReceived then merges the
 * results and posts a BadgesViewModelState to an internal LiveData, which is relayed to the
 * external one. getMemberBadges repeats only the badge call for a date range the caller supplies.
 * userState must be set before any loader runs, because every loader reads it.
 */
package com.tordezo.myactivity.viewmodel.tabs

import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.model.BadgeSections
import com.tordezo.model.Badges
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACRulesAndFaqsResponse
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.members.PACMemberBadgeResponse
import com.tordezo.pac.models.locations.RulesAndFaqs
import com.tordezo.pac.models.members.MemberAmenity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class BadgesViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    /**
     * Set on each user state emission. getStateData and all loaders throw
     * UninitializedPropertyAccessException if they run before the first emission.
     */
    private lateinit var userState: UserState
    /**
     * Receives the posts from onPACResponsesReceived so that externalBadgeData can relay them on
     * the main thread.
     */
    private val internalBadgeData = MediatorLiveData<BadgesViewModelState>()
    private val externalBadgeData = MediatorLiveData<BadgesViewModelState>()
    private val externalMemberServiceData = MediatorLiveData<MemberServicesViewState>()

    fun getBadgeData(): LiveData<BadgesViewModelState> {
        return externalBadgeData
    }

    fun getMemberServiceData(): LiveData<MemberServicesViewState> {
        return externalMemberServiceData
    }

    fun getStateData(): UserState {
        return userState
    }

    init {
        // Every new user state restarts the whole load. MediatorLiveData only observes its sources
        // while externalBadgeData itself has active observers.
        externalBadgeData.addSource(userDataManager.getStateData()) {
            onUserDataReceived(it)
        }
        externalBadgeData.addSource(internalBadgeData) { externalBadgeData.value = it }
    }

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        // These are the first and last day of the current month, keeping the current time of day.
        // In a 30-day month the range is day 1 to day 30.
        val calendarStartDate = DateTime().dayOfMonth().withMinimumValue()
        val calendarEndDate = DateTime().dayOfMonth().withMaximumValue()

        val newFormatter = DateTimeFormat.forPattern("MM/dd/yy")

        val startDate = LocalDate(calendarStartDate).toString(newFormatter)
        val endDate = LocalDate(calendarEndDate).toString(newFormatter)

        // set the start and end date for calendar membership status
        val getMemberBadgeRequest = PACMemberBadgeRequest.toDto(startDate, endDate)

        // All three async calls start before any await, so the requests run concurrently. The
        // order of the awaits does not change the combined result.
        viewModelScope.launch(context = Dispatchers.IO) {
            val getMemberServicesAsyncTask = async { loadMemberServices() }
            val memberBadgeResponseAsyncTask = async { getMemberBadgeStatus(getMemberBadgeRequest) }
            val rulesFaQResponse = async { getRulesAndFaqs() }

            val memberBadgeResponse = memberBadgeResponseAsyncTask.await()
            val memberServiceResponse = getMemberServicesAsyncTask.await()
            val faqResponse = rulesFaQResponse.await()

            onPACResponsesReceived(
                memberBadgeResponse,
                memberServiceResponse,
                faqResponse,
                getMemberBadgeRequest
            )
        }
    }

    /**
     * Runs a blocking Retrofit call. It returns null when the response is unsuccessful, when the
     * body is null, or when any exception is caught and logged.
     */
    @WorkerThread
    internal fun getRulesAndFaqs() : RulesAndFaqs? {
        try {
            // load the rules and FAQs
            val sessionKey = userState.sessionKey
            val rulesAndFAQsResponse =
                service.getRulesAndFaqs(sessionKey, userState.clubAt).execute()

            if (rulesAndFAQsResponse.isSuccessful) {
                val locationResponseDto = rulesAndFAQsResponse.body()
                if (locationResponseDto != null) {
                    return PACRulesAndFaqsResponse.fromDtoFAQ(locationResponseDto)
                }
            }
        } catch (e: Exception) {
            Log.e("BadgesViewModel", "Response was unsuccessful for getRulesAndFaqs", e)
        }
        return null
    }

    @WorkerThread
    internal fun getMemberBadgeStatus(getMemberBadgeRequest: PACMemberBadgeRequest): List<Badges> {
        val badgeList = ArrayList<Badges>()
        try {
            // get the badges activity for a member
            val request: retrofit2.Call<List<PACMemberBadgeResponse>> =
                service.getMemberBadgeActivity(
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    userState.clubId,
                    userState.memberNumber,
                    getMemberBadgeRequest
                )
            val response = request.execute()
            if (response.isSuccessful) {
                val getMemberBadgeResponse = response.body()
                if (getMemberBadgeResponse != null) {
                    getMemberBadgeResponse.forEach {
                        badgeList.add(
                            PACMemberBadgeResponse.fromDto(it)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("BadgesViewModel", "Response was unsuccessful for getMemberBadgeStatus", e)
        }
        return badgeList
    }

    @WorkerThread
    internal suspend fun loadMemberServices(): List<MemberAmenity> {
        val getMemberServicesResponse = service.getMemberServices(
            userState.clubId,
            userState.memberNumber, userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        return getMemberServicesResponse.map { PACMemberAmenitiesResponse.fromDto(it) }
    }

    /**
     * Keeps the order of the arguments. For example, [a] and [b, c] become [a, b, c].
     */
    private fun <T> concatenate(vararg lists: List<T>): List<T> {
        return lists.toList().flatten()
    }

    @WorkerThread
    private fun onPACResponsesReceived(
        badgesList: List<Badges>,
        memberServices: List<MemberAmenity>,
        faQResponse: RulesAndFaqs?,
        startAndEndDates: PACMemberBadgeRequest
    ) {
        // An empty list, such as the one getMemberBadges passes, leaves the previously posted
        // member services unchanged.
        if (memberServices.isNotEmpty()) {
            externalMemberServiceData.postValue(MemberServicesViewState(memberServices))
        }

        // sort badge list by remaining check-ins, closest to completion first
        var currentBadgeList = badgesList.sortedBy { it.currentCheckIn - it.maxCheckIn }.asReversed()

        // After the descending sort on currentCheckIn minus maxCheckIn, a badge at 4 of 5 (-1)
        // comes before one at 1 of 5 (-4), and each group below keeps that order.
        val almostCompleted =
            currentBadgeList.filter { it.currentCheckIn > 0 && it.maxCheckIn > it.currentCheckIn }
        val yetToStart =
            currentBadgeList.filter { it.currentCheckIn == 0 }
        // A badge with a null header fails both header checks, so it never appears in the
        // completed or anniversary groups. An anniversary badge without earnedOn is also dropped.
        val allCompleted = currentBadgeList.filter { it.maxCheckIn <= it.currentCheckIn && it.header?.contains("anniversary", true) == false }
        val anniversary = currentBadgeList.filter { it.maxCheckIn <= it.currentCheckIn && it.header?.contains("anniversary", true) == true && it.earnedOn != null }

        // Anniversary badges are shown newest earnedOn first. DateTime.parse throws if an earnedOn
        // string is malformed.
        currentBadgeList = concatenate(almostCompleted, yetToStart, allCompleted, anniversary.sortedBy { DateTime.parse(it.earnedOn) }.reversed())

        /** create most almost there badge **/
        val almostThereBadge: List<Badges> =
            currentBadgeList.filter { it.maxCheckIn > it.currentCheckIn }
                .filter { it.percentCompleted >= 0.7 && it.checkInBadge == true }
        // Falls back to an empty Badges() when no check-in badge is incomplete and at 0.7 or
        // above. The rest list then keeps every candidate unless one has the same badgeId as that
        // empty badge.
        val closestBadge = almostThereBadge.maxByOrNull { it.percentCompleted } ?: Badges()
        val restBadgeLists = almostThereBadge.filterNot { it.badgeId == closestBadge.badgeId }.toMutableList()

        val formatter = DateTimeFormat.forPattern("MM/dd/yy")
        // Parses the request's own start date back into a date, so the month that was requested
        // decides which section logic runs.
        val formattedStartDate = LocalDate.parse(startAndEndDates.startDate, formatter)
        val todaysDate = LocalDate.now()

        /** create month badges **/
        val thisMonthBadges : List<Badges>
        // For the current month, badges already in THIS_MONTH_SECTION with at least one check-in
        // are shown. For another month, badges earned in that month and year are shown instead.
        if (formattedStartDate.monthOfYear == todaysDate.monthOfYear && formattedStartDate.year == todaysDate.year) {
             thisMonthBadges = currentBadgeList.filter { it -> it.section == BadgeSections.THIS_MONTH_SECTION && it.currentCheckIn != 0 }
        } else {
            thisMonthBadges = currentBadgeList.filter { it -> it.earnedOn != null && it.currentMonth != true && LocalDateTime.parse(it.earnedOn).monthOfYear == formattedStartDate.monthOfYear }
                .filter { LocalDateTime.parse(it.earnedOn).year == formattedStartDate.year }
            // Mutates the shared Badges objects in place, so badgeDetails and the group lists
            // below also see the changed section and currentMonth.
            thisMonthBadges.forEach {it.currentMonth = true; it.section = BadgeSections.THIS_MONTH_SECTION}
        }


        /** create Studio Badges and fitness classes badges **/
        val studioBadges = currentBadgeList.filter { it.group == BadgeSections.STUDIO }.toMutableList()
        val fitnessClassesBadges =
            currentBadgeList.filter { it.group == BadgeSections.FITNESS_CLASSES }.toMutableList()
        val generalBadges = currentBadgeList.filter { it.group == BadgeSections.GENERAL }.toMutableList()
        // Taken from the first element of the unsorted input list. It is an empty string when
        // there are no badges or that value is null.
        val firstBadgeAchievedDate = if (badgesList.isNotEmpty() && badgesList[0].firstBadgeAchievedDate != null) badgesList[0].firstBadgeAchievedDate!! else ""

        val thirtyDaysCheckinsList = emptyList<Int>()
        val sixtyDaysCheckinsList = emptyList<Int>()
        val ninetyDaysCheckinsList = emptyList<Int>()
        val oneYearCheckinsList = emptyList<Int>()

        // postValue is required because this runs on a worker thread. Several posts made before
        // the main thread handles them collapse into the last one.
        internalBadgeData.postValue(
            BadgesViewModelState(
                isLoading = false,
                badgeDetails = currentBadgeList.toMutableList(),
                almostThereBadges = restBadgeLists,
                mainBadge = closestBadge,
                thisMonthBadges = thisMonthBadges.toMutableList(),
                studioBadges = studioBadges,
                fitnessBadges = fitnessClassesBadges,
                generalBadges = generalBadges,
                rulesAndFaqs = faQResponse,
                calendarStartDate = firstBadgeAchievedDate
            )
        )
    }

    /**
     * Reloads only badges for the given range. Because it passes null rules and FAQs, the posted
     * state's rulesAndFaqs becomes null.
     */
    fun getMemberBadges(request: PACMemberBadgeRequest) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // Awaiting immediately makes this a plain sequential call inside the IO coroutine.
            val memberBadgeResponseAsyncTask = async { getMemberBadgeStatus(request) }
            val memberBadgeResponse = memberBadgeResponseAsyncTask.await()
            onPACResponsesReceived(memberBadgeResponse, listOf(), null, request)
        }
    }

    /**
     * The default isLoading of true describes a state with no data yet. onPACResponsesReceived
     * always posts false.
     */
    class BadgesViewModelState(
        val isLoading: Boolean = true,
        val badgeDetails: List<Badges> = ArrayList(),
        val almostThereBadges: List<Badges> = ArrayList(),
        val mainBadge: Badges = Badges(),
        val thisMonthBadges: List<Badges> = ArrayList(),
        val studioBadges: List<Badges> = ArrayList(),
        val fitnessBadges: List<Badges> = ArrayList(),
        val generalBadges: List<Badges> = ArrayList(),
        val rulesAndFaqs: RulesAndFaqs? = null,
        val calendarStartDate: String = "",
    )

    /**
     * Holds only the amenity list. It is posted only when that list is non-empty.
     */
    class MemberServicesViewState(
        val memberServices: List<MemberAmenity> = emptyList()
    )
}
