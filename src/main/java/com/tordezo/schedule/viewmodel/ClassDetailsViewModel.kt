/*
 * Backs a class-details screen: it loads one class's schedule entry, checks whether a trainer has
 * open appointments, and books or cancels a class or waitlist spot through PACService. Results
 * reach the UI through LiveData view states. The user state from PACUserDataManager is cached in
 * currentUserState, and every service call reads it, so a user state must arrive before any load,
 * add or delete. The public entry points post a loading state where needed, run synchronous
 * execute() calls in viewModelScope coroutines on Dispatchers.IO, then post a final state. A call
 * that throws posts SystemErrorViewState; other failures are only logged and reported as false or
 * null.
 */
package com.tordezo.schedule.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.location.model.LocationInfo
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.classes.PACScheduleResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.OpenAppointmentsRequest
import com.tordezo.pac.models.classes.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LocationsState

/**
 * locationState is a var so it can be replaced; getGymDetailsByGymId reads its gymLocationList on
 * each call.
 */
class ClassDetailsViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    var locationState: LocationsState,
    private val application: Application
) : ViewModel() {

    companion object {
        private const val TAG = "ClassDetailsViewModel"

    }

    /**
     * externalData merges two sources. State from the data manager is stored by
     * onUserStateReceived and reposted into internalData. internalData is then relayed into
     * externalData, so observers get it through a postValue rather than in the same frame.
     */
    private val externalData = MediatorLiveData<UserState>()
    private val internalData = MediatorLiveData<UserState>()

    private val externalSuccessClass = MediatorLiveData<SuccessViewState>()
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()
    private val externalDeleteClass = MediatorLiveData<DeleteViewState>()
    private val externalScheduleClassData = MediatorLiveData<ScheduleClassViewState>()

    /**
     * errorMessage, successMessage and successTitle are written by addClassAppointment on a
     * background thread and read by addClass after the await, which orders the write before the
     * read.
     */
    private var errorMessage = ""
    private var successMessage = ""
    private var successTitle = ""

    /**
     * Reading this before the first user state throws UninitializedPropertyAccessException. The
     * outer try in each service helper catches it, so the helper logs and returns null or false.
     */
    private lateinit var currentUserState: UserState

    val systemErrorData: LiveData<SystemErrorViewState>
        get() = externalSystemError
    val scheduleSuccessData: LiveData<SuccessViewState>
        get() = externalSuccessClass
    val deleteScheduleData: LiveData<DeleteViewState>
        get() = externalDeleteClass
    val scheduleClassData: LiveData<ScheduleClassViewState>
        get() = externalScheduleClassData

    init {
        externalData.addSource(userDataManager.stateData) {
            onUserStateReceived(it)
        }
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    val userState: LiveData<UserState>
        get() = externalData

    private fun onUserStateReceived(userState: UserState) {
        currentUserState = userState
        internalData.postValue(userState)
    }

    /**
     * Blocking fetch of the club's schedule, filtered to entries whose classID equals classId.
     * Example: the body holds three entries and two have classID 7, so classId = 7 converts the
     * first of those two with fromDto. A null classId matches only entries with a null classID.
     */
    internal fun loadScheduleClassesCall(
        clubAt: String,
        classId: Int?,
        schedule: PACScheduleRequest
    ): Schedule? {
        try {
            val response =
                try {
                    service.getSchedule(
                        "Bearer ${currentUserState.sessionKey}",
                        clubAt,
                        schedule
                    ).execute()
                } catch (ex: java.lang.Exception) {
                    // The transport failure is shown as a system error. The null response then
                    // falls into the else branch below and is logged.
                    externalSystemError.postValue(
                        SystemErrorViewState(true)
                    )
                    null
                }
            if (response?.isSuccessful == true) {
                val scheduleResponse =
                    response.body()?.let { list -> list.filter { catalog -> catalog.classID == classId } }

                // If the body is null, the !! throws a NullPointerException; the outer catch logs
                // it and the method returns null. An empty filtered list skips the return and also
                // yields null.
                if (scheduleResponse?.size!! > 0)
                    return PACScheduleResponse.fromDto(scheduleResponse!![0])
            } else {
                Log.e(
                    ClassDetailsViewModel.TAG,
                    "Response was unsuccessful for getSchedules"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getSchedules", e)
        }
        return null
    }

    /**
     * Suspends on the service call and reports whether at least one returned slot has Booked ==
     * false. Example: Booked values [true, false, null] give a count of 1, so the result is true;
     * null is not counted. An unsuccessful response or an exception gives false, and no system
     * error is posted.
     */
    internal suspend fun getTrainerAvailability(
        openAppointmentsRequest: OpenAppointmentsRequest
    ): Boolean {
        try {
            val appointmentResponse = service.getTrainerAvailability(openAppointmentsRequest)
            if (appointmentResponse.isSuccessful) {
                var count = 0
                appointmentResponse.body()?.forEach { openAppointment ->
                    if (openAppointment.Booked == false) count++
                }
                return count != 0
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Response form getTrainerAvailabilityFailed")
        }
        return false
    }

    /**
     * Posts a single ScheduleClassViewState that is never in a loading state. Trainer availability
     * is resolved first; without an appointments request canReschedule is false.
     */
    fun loadScheduleClasses(
        clubAt: String,
        classId: Int?,
        schedule: PACScheduleRequest? = null,
        openAppointmentsRequest: OpenAppointmentsRequest? = null,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val canReschedule =
                openAppointmentsRequest?.let { getTrainerAvailability(it) } ?: false
            // With no schedule request, the state carries only canReschedule and a null class.
            if (schedule == null) {
                externalScheduleClassData.postValue(
                    ScheduleClassViewState(
                        false, null,
                        canReschedule
                    )
                )
                return@launch
            }
            // The blocking schedule call runs on the Default pool. A null result means no match or
            // a failure.
            val result = withContext(Dispatchers.Default) {
                loadScheduleClassesCall(
                    clubAt,
                    classId,
                    schedule
                )
            }
            externalScheduleClassData.postValue(
                ScheduleClassViewState(
                    false,
                    result, canReschedule
                )
            )
        }
    }

    /**
     * Books the class for the cached member. It returns true only for a successful response and
     * sets the title and message that addClass reports.
     */
    internal fun addClassAppointment(clubAt: String, classId: Int): Boolean {
        try {
            // The state is read once, so all arguments come from the same user state.
            val state = currentUserState
            val response =
                try {
                    service
                        .addMemberClassScheduled(
                            state.clubId,
                            state.memberNumber,
                            classId,
                            "Bearer ${state.sessionKey}",
                            clubAt
                        )
                        .execute()
                } catch (e: Exception) {
                    externalSystemError.postValue(
                        SystemErrorViewState(true)
                    )
                    null
                }
            if (response?.isSuccessful == true) {
                // For a waitlist reply (case-insensitive), the body is split at its first colon
                // into title and message. Example: "Waitlisted: You are number 2" gives title
                // "Waitlisted" and message " You are number 2". If there is no colon, both title
                // and message are the whole body.
                if (response.body()!!.contains("waitlist", true)) {
                    successTitle = response.body()!!.substringBefore(":")
                    successMessage = response.body()!!.substringAfter(":")
                } else {
                    successTitle = "Your Class Is Booked"
                    // If the body has a colon, the message is the text after the first colon;
                    // otherwise the built-in text is used. A null body makes the !! throw, and the
                    // outer catch turns that into false.
                    successMessage =
                        "Please arrive 5 minutes early.: No shows or cancelation made less than 8 hours in advance of class start time will incur a $3 charge.".run {
                            if (response.body()!!.contains(":")) {
                                response.body()!!.substringAfter(":")
                            } else this
                        }
                }
                return true
            } else {
                // Gson parses the error body into PACErrorResponse and keeps its message. If there
                // is no error body, fromJson gets null and returns null, so .message throws; the
                // outer catch logs it and errorMessage stays unchanged.
                errorMessage = Gson()
                    .fromJson(
                        response?.errorBody()?.string(),
                        PACErrorResponse::class.java
                    ).message ?: ""
                Log.e(
                    TAG,
                    "Response was unsuccessful for addMemberClassAppointment"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was for addMemberClassAppointment", e)
        }
        return false
    }

    /**
     * Cancels a booked class. Every path returns true or false, never null, despite the nullable
     * type.
     */
    internal fun deleteClassAppointment(clubAt: String, classId: Int): Boolean? {
        try {
            val response =
                try {
                    service
                        .deleteMemberClassScheduled(
                            currentUserState.clubId,
                            currentUserState.memberNumber, classId,
                            "Bearer ${currentUserState.sessionKey}",
                            clubAt
                        )
                        .execute()
                } catch (e: Exception) {
                    externalSystemError.postValue(
                        SystemErrorViewState(true)
                    )
                    null
                }
            if (response?.isSuccessful == true) {
                return true
            } else {
                Log.e(
                    TAG,
                    "Response was unsuccessful for deleteMemberClassAppointment"
                )
            }
        } catch (e: Exception) {
            Log.e(
                TAG,
                "Response was unsuccessful for deleteMemberClassAppointment",
                e
            )
        }
        return false
    }

    /**
     * Same flow as deleteClassAppointment, but it cancels a waitlist entry.
     */
    internal fun deleteWaitListAppointment(clubAt: String, classId: Int): Boolean? {
        try {
            val response =
                try {
                    service.deleteMemberWaitListScheduled(
                        currentUserState.clubId,
                        currentUserState.memberNumber,
                        classId,
                        "Bearer ${currentUserState.sessionKey}",
                        clubAt
                    ).execute()
                } catch (e: Exception) {
                    externalSystemError.postValue(
                        SystemErrorViewState(true)
                    )
                    null
                }
            if (response?.isSuccessful == true) {
                return true
            } else {
                Log.e(
                    TAG,
                    "Response was unsuccessful for deleteWaitListAppointment"
                )
            }
        } catch (e: Exception) {
            Log.e(
                TAG,
                "Response was unsuccessful for deleteWaitListAppointment",
                e
            )
        }
        return false
    }

    /**
     * The loading state is set with .value, so this must run on the main thread. The final state
     * is posted from IO after the booking call completes.
     */
    fun addClass(clubAt: String, classId: Int) {
        externalSuccessClass.value = SuccessViewState(true)
        viewModelScope.launch(Dispatchers.IO) {
            val deferred =
                async {
                    addClassAppointment(
                        clubAt, classId
                    )
                }
            val success = deferred.await()
            externalSuccessClass.postValue(
                SuccessViewState(
                    false, success, successMessage,
                    errorMessage, successTitle
                )
            )
        }
    }

    /**
     * indexOfFirst returns -1 when no gymId matches, and that gives null. A null gymId matches a
     * location whose gymId is null.
     */
    fun getGymDetailsByGymId(gymId: String?): LocationInfo? {
        val givenPos = locationState.gymLocationList.indexOfFirst { location ->
            location.gymId == gymId
        }
        return if (!locationState.gymLocationList.isNullOrEmpty() && givenPos >= 0) {
            locationState.gymLocationList[givenPos]
        } else null
    }

    /**
     * isWaitListed picks which cancel call runs. Both return a non-null Boolean, so the !! on the
     * awaited result does not throw.
     */
    fun deleteClass(clubAt: String, classId: Int, isWaitListed: Boolean) {
        externalDeleteClass.value = DeleteViewState(true)
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                async {
                    if (!isWaitListed) deleteClassAppointment(clubAt, classId)
                    else deleteWaitListAppointment(clubAt, classId)
                }
            externalDeleteClass.postValue(
                DeleteViewState(
                    false,
                    result.await()!!
                )
            )
        }
    }

    /**
     * isLoading is true only in the state addClass sets before the call. done carries the booking
     * result.
     */
    class SuccessViewState(
        val isLoading: Boolean,
        val done: Boolean = false,
        val successMessage: String = "",
        val errorMessage: String = "",
        val successTitle: String = ""
    )

    /**
     * Posted with true whenever a service call throws before it returns a response.
     */
    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false
    )

    /**
     * success is false for both unsuccessful responses and caught exceptions.
     */
    class DeleteViewState(
        val isLoading: Boolean,
        val success: Boolean = false
    )

    /**
     * classes is null when no schedule request was given, no entry matched, or the fetch failed.
     */
    class ScheduleClassViewState(
        val isLoading: Boolean, val classes: Schedule? = null,
        val canReschedule: Boolean = false
    )
}
