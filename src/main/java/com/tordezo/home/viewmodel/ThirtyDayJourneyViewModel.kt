/*
 * Builds the checklist state for the thirty-day journey screen. Each UserState emitted by the data
 * manager starts a background load. The load fetches the member's account status first, then
 * fetches task activity and badge activity in parallel, and publishes a single
 * ChecklistViewModelState. That result goes into internalChecklistData and is copied into
 * externalChecklistData, so observers only ever see a fully assembled state. Fetch failures are
 * logged and turn into empty lists or a null status instead of reaching the observer.
 */
package com.tordezo.home.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.home.R
import com.tordezo.model.Badges
import com.tordezo.model.Task
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberBadgeRequest
import com.tordezo.pac.members.PACMemberBadgeResponse
import com.tordezo.pac.members.PacMemberTaskResponse
import com.tordezo.pac.models.members.MemberAccountStatus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

@HiltViewModel
class ThirtyDayJourneyViewModel @Inject constructor(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    private val accountRepository: AccountRepository,
    private val stringProvider: AndroidStringResourcesProvider
) : ViewModel() {

    /**
     * Assigned in onUserDataReceived before the load starts and read by every fetch method, so no
     * fetch may run before the first UserState arrives.
     */
    private lateinit var userState: UserState

    /**
     * Holds the current load so that a newer UserState can cancel it; cancellation is cooperative
     * and only interrupts the coroutine at suspension points.
     */
    private var loadJob: Job? = null

    /**
     * Written only from the IO coroutine through postValue, never set directly on the main thread.
     */
    private val internalChecklistData = MediatorLiveData<ChecklistViewModelState>()

    private val externalChecklistData = MediatorLiveData<ChecklistViewModelState>()

    val checklistData: LiveData<ChecklistViewModelState>
        get() = this.externalChecklistData

    init {
        // Proxy our external facing checklistdata through to its internal counterpart. The responses from pac
        // come at different times as they are mapped to their local dto counterparts, and we
        // want consumers of our external checklistdata to not observe proxied data at any point in time.
        // We achieve this by only pushing the user facing results when all network calls have completed,
        // and have been mapped over into local data.
        externalChecklistData.addSource(userDataManager.stateData) { userState ->
            onUserDataReceived(userState)
        }

        // Copies each completed internal result to observers on the main thread.
        externalChecklistData.addSource(internalChecklistData) { result ->
            externalChecklistData.value = result
        }
    }

    private fun onUserDataReceived(userState: UserState) {
        // Cancelling first keeps two loads for different users or sessions from racing to post
        // results.
        loadJob?.cancel()
        this.userState = userState
        val pattern = "MM/dd/yy"
        val dateTimeFormatter = DateTimeFormat.forPattern(pattern)
        // The range covers the current calendar month rather than thirty days around today: in a
        // 30-day month this yields day 1 through day 30 of that month.
        val thirtyDaysAgo = DateTime().dayOfMonth().withMinimumValue()
        val localStartDate = LocalDate(thirtyDaysAgo)
        val dateParamStart = localStartDate.toString(dateTimeFormatter)

        val thirtyDaysFromNow = DateTime().dayOfMonth().withMaximumValue()
        val localEndDate = LocalDate(thirtyDaysFromNow)
        val dateParamEnd = localEndDate.toString(dateTimeFormatter)

        val badgeParams = PACMemberBadgeRequest.toDto(dateParamStart, dateParamEnd)
        // The IO dispatcher is needed because both activity calls block on execute(). Member
        // status is loaded before either of them because both depend on it.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val memberStatus = loadMemberStatus()
            val badgeTask = async { getMemberBadgeStatus(badgeParams, memberStatus) }
            val taskTask = async { getMemberTaskStatus(memberStatus) }
            // The two requests already run concurrently, so the order of the awaits does not
            // change timing.
            val taskList = taskTask.await()
            val badgeList = badgeTask.await()

            onPACResponsesReceived(taskList, memberStatus, badgeList)
        }
    }

    private fun getMemberTaskStatus(memberStatus: MemberAccountStatus?): List<Task> {
        val taskList = mutableListOf<Task>()

        // Without a member status no request is made, and the result is an empty list.
        if (memberStatus != null) {
            try {
                // When taskBadgeRowId is null, the fixed fallback row id is sent instead.
                val response = service.getMemberTaskActivity(
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    userState.clubId,
                    userState.memberNumber,
                    memberStatus.taskBadgeRowId ?: 138
                ).execute()

                // An unsuccessful response or a null body leaves the list empty without throwing.
                if (response.isSuccessful) {
                    val taskResponse = mutableListOf<Task>()
                    response.body()?.forEach { dto ->
                        taskResponse.add((PacMemberTaskResponse.fromDto(dto)))
                    }
                    taskResponse.forEach { task ->
                        taskList.add(task)
                    }
                }
            } catch (ex: Exception) {
                Log.e("ThirtyDayJourneyViewModel",
                    "Response was unsuccessful for getMemeberTaskActivity", ex)
            }
        }

        filterTask(taskList)
        return taskList
    }

    /**
     * Ranks each task by the first string resource its description contains, checked in this
     * order, so a description matching several resources gets the lowest rank. For example,
     * descriptions matching the inbody text, nothing, and the training text get orders 2, 4 and 1,
     * which sort to 1, 2, 4. sortBy is stable, so tasks with equal order keep their response
     * order.
     */
    private fun filterTask(tasks: MutableList<Task>) {
        for (task in tasks) {
            if (task.description!!
                    .contains(stringProvider.getString(R.string.one_training_description))) {
                task.order = 1
            } else if (task.description!!.contains(stringProvider.getString(R.string.one_inbody))) {
                task.order = 2
            } else if (task.description!!.contains(stringProvider.getString(R.string.one_studio_red_class))) {
                task.order = 3
            } else {
                task.order = 4
            }
        }
        if (tasks.size > 1) {
            tasks.sortBy { it.order }
        }
    }

    /**
     * The badge request uses the month range built in onUserDataReceived and runs even when
     * memberStatus is null; filterBadges handles that case.
     */
    private fun getMemberBadgeStatus(params: PACMemberBadgeRequest, memberStatus: MemberAccountStatus?) : List<Badges> {
        val badgeList = mutableListOf<Badges>()

        try {
            val response = service.getMemberBadgeActivity(
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                userState.clubId,
                userState.memberNumber,
                params
            ).execute()

            if (response.isSuccessful) {
                response.body()?.forEach { dto ->
                    badgeList.add((PACMemberBadgeResponse.fromDto(dto)))
                }
                return filterBadges(badgeList, memberStatus)
            }
        } catch (ex: Exception) {
            Log.e("BadgeTrackerViewModel",
                "Response was unsuccessful for getMemberBadgeStatus", ex)
        }

        return badgeList
    }

    /**
     * With a status, keeps only badges whose badgeId, truncated to Int, equals taskBadgeRowId; for
     * example, 138.0 becomes 138. A null taskBadgeRowId never equals an Int, so no badges are
     * kept. Without a status, the two fixed ids are kept.
     */
    private fun filterBadges(response: List<Badges>, memberStatus: MemberAccountStatus?) : List<Badges> {
        if (memberStatus != null) {
            return response.filter{badge -> badge.badgeId.toInt() == memberStatus.taskBadgeRowId}
                .toMutableList()
        } else {
            return response.filter{badge -> badge.badgeId == 136.0 || badge.badgeId == 138.0 }
                .toMutableList()
        }
    }

    private suspend fun loadMemberStatus(): MemberAccountStatus? {
        val clubId = userState.clubId
        val memberId = userState.memberNumber
        val bearer = "Bearer ${userState.sessionKey}"
        val clubAt = userState.clubAt

        // Check the account repository first, and if nothing is found, fall back to the network.
        return try {
            // The repository is checked first, and only a null result falls through to the network
            // call.
            val dynamoResponse = accountRepository.getMemberStatus(
                clubId,
                memberId,
                bearer,
                clubAt
            )
            if (dynamoResponse != null) {
                PACMemberAccountStatus.fromDto(dynamoResponse)
            } else {
                val response = service.getMemberAccountStatus(
                    clubId,
                    memberId,
                    bearer,
                    clubAt
                )

                mapToMemberAccountStatus(response)
            }
        } catch (ex: Exception) {
            // Rethrowing cancellation lets a superseded load stop, instead of logging it and
            // continuing with a null status.
            if (ex is kotlin.coroutines.cancellation.CancellationException) throw ex
            Log.e("ThirtyDayJourneyViewModel",
                "Response was unsuccessful for loadMemberStatus", ex)
            null
        }
    }

    private fun onPACResponsesReceived(taskList: List<Task>,
                                       memberAccountStatus: MemberAccountStatus?,
                                       badgeList: List<Badges>) {
        // postValue is required because this runs on an IO thread. If several posts happen before
        // the main thread runs, only the latest one is delivered.
        this.internalChecklistData.postValue(ChecklistViewModelState(
            taskList,
            memberAccountStatus,
            badgeList
        ))
    }
}
