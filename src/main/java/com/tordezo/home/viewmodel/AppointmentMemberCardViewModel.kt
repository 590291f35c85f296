/*
 * Gathers a member's classes, kid and personal-training appointments, kid records, region
 * locations and today's studio attendees from PACService, and publishes them as one
 * AppointmentViewState. Each UserState emitted by the user data manager is stored in userState and
 * starts callInitialServices. That method cancels any earlier load, fetches member classes first,
 * then runs the other loads concurrently and posts the combined result to internalData. The
 * mediator forwards internalData to observers of getData. Failed calls are logged and replaced by
 * empty results, and several loaders also post a true flag to externalSystemError.
 */
package com.tordezo.home.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.classes.PACScheduleAttendeeResponse
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.members.PACAppointmentsResponse
import com.tordezo.pac.members.PACGetMemberClassesResponse
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.members.PACKidAppointmentsResponse
import com.tordezo.pac.models.classes.ScheduleAttendees
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.Appointment
import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.viewmodel.ScheduleViewModel
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import retrofit2.Call
import retrofit2.Response

class AppointmentMemberCardViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    companion object {
        const val TAG = "AppointmentViewModel"
    }

    var desiredTab: Int = 0
    /**
     * Set before every load; the loaders read club, member number and session key from here rather
     * than from their parameters, so it must be assigned before callInitialServices runs.
     */
    var userState: UserState? = null

    /**
     * Only LiveData handed to observers; it mixes the user-state source, which triggers loads,
     * with internalData, which carries results.
     */
    private val externalData: MediatorLiveData<AppointmentViewState> =
        MediatorLiveData<AppointmentViewState>()
    /**
     * Written with postValue from IO coroutines, then forwarded into externalData on the main
     * thread.
     */
    private val internalData: MutableLiveData<AppointmentViewState> =
        MutableLiveData<AppointmentViewState>()

    /**
     * Default club id used by getLocationById when no argument is given.
     */
    var newClubAt: String = ""

    /**
     * Holds the running load so a newer UserState can cancel the previous one.
     */
    private var loadJob: Job? = null


    /**
     * Posted with true by loadRegionLocations, loadMemberClasses, loadKidAppointment and the PT
     * appointment step when their calls fail.
     */
    private val externalSystemError: MediatorLiveData<ScheduleViewModel.SystemErrorViewState> =
        MediatorLiveData<ScheduleViewModel.SystemErrorViewState>()

    init {
        // The source must not emit null, because the state is force-unwrapped before
        // onClassDataReceived runs.
        externalData.addSource(userDataManager.getStateData()) { state -> onClassDataReceived(state!!); }
        // Posts a loading state so observers see isLoading true before any network result arrives.
        externalData.postValue(AppointmentViewState(true))

        externalData.addSource(internalData) { appointmentData ->
            externalData.value = appointmentData
        }
    }

    /**
     * Searches the locations in the latest posted state; returns an empty string when there is no
     * state, the list is empty, or no clubId matches, e.g. clubAt "12" returns the name of the
     * location whose clubId is "12".
     */
    fun getLocationById(clubAt: String = newClubAt): String {
        return getData().value?.locations?.firstOrNull { it.clubId == clubAt }?.name.orEmpty()
    }

    fun getData(): LiveData<AppointmentViewState> = externalData
    fun getState(): UserState? = userState

    /**
     * Storing the state first matters because every loader reads userState instead of the
     * argument.
     */
    private fun onClassDataReceived(state: UserState) {
        userState = state
        callInitialServices(state)
    }

    /**
     * Immutable snapshot; only isLoading is required, so the loading placeholder has empty lists,
     * no studio class and an empty gym name.
     */
    class AppointmentViewState(
        val isLoading: Boolean,
        val memberClasses: List<ScheduledVASAClass> = emptyList<ScheduledVASAClass>(),
        val kidAppointment: List<KidAppointment> = emptyList<KidAppointment>(),
        val ptAppointment: List<Appointment> = emptyList<Appointment>(),
        val kidsOnFile: Boolean = false,
        val locations: List<GymLocation> = emptyList<GymLocation>(),
        val studioClass: ScheduleAttendees? = null,
        val gymName: String = ""
    )

    private fun onReceivedData(
        memberClasses: List<ScheduledVASAClass>,
        kidAppointment: List<KidAppointment>,
        ptAppointment: List<Appointment>,
        kidsOnFile: Boolean,
        locations: List<GymLocation>,
        studioAttendees: List<ScheduleAttendees>? = null,
        homeSelectedGym: String,
    ) {
        // The studio class is the first "Studio RED" attendee entry matching an upcoming member class
        val studioClass = studioAttendees?.firstOrNull { it.classTypeName.equals("Studio RED", ignoreCase = true) &&
                memberClasses.any { svasc -> LocalDateTime.parse(svasc.startDateTime).isAfter(LocalDateTime.now()) && svasc.id == it.classID }}
        /**
         * postValue allows calling from the IO coroutine; if several posts land before the main
         * thread runs, only the last reaches observers.
         */
        internalData.postValue(
            AppointmentViewState(
                isLoading = false,
                memberClasses = memberClasses, // Dates Today
                kidAppointment = kidAppointment,
                ptAppointment = ptAppointment,
                kidsOnFile = kidsOnFile,
                locations = locations,
                studioClass = studioClass,
                gymName = homeSelectedGym
            )
        )
    }

    /**
     * The date string is formatted month/day/year with zero padding and used as both the start and
     * the end of the class query, so only today's classes are requested.
     */
    private fun callInitialServices(state: UserState) {
        val today = LocalDate().toString("MM/dd/yyyy")

        // Cancelling stops the old coroutine at its next suspension point, but a blocking execute
        // call already in progress still finishes; the ensureActive before step 4 then drops the
        // stale result.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Step 1: Load classes
            val memberClasses = loadMemberClasses(
                state.clubAt,
                today,
                today
            )

            // Step 2: Launch other tasks in parallel
            val kidAppointmentDeferred = async {
                // Needs no try here, because loadKidAppointment catches its own exceptions and
                // returns an empty list.
                loadKidAppointment(state.clubAt)
            }
            val ptAppointmentDeferred = async {
                // loadPtAppointment lets transport exceptions escape, so they are caught here.
                // CancellationException is rethrown first so that cancelling loadJob is not turned
                // into an empty result plus an error flag.
                try {
                    loadPtAppointment(state.clubAt)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    externalSystemError.postValue(ScheduleViewModel.SystemErrorViewState(true))
                    Log.e(TAG, "Response was unsuccessful for getMemberPtAppointments", e)
                    emptyList<Appointment>()
                }
            }
            val kidsOnFileDeferred = async {
                loadKidsOnFile()
            }
            // withContext suspends this coroutine until locations return, so the attendee request
            // below starts only after the location call, while the three async loads keep running.
            val locations = withContext(Dispatchers.Default) {
                loadRegionLocations()
            }
            // The first of today's classes whose name contains "Studio RED" and whose start is
            // later than now, compared in local time.
            val studioClass = memberClasses
                .firstOrNull {
                    it.name?.contains("Studio RED", ignoreCase = true) == true &&
                            LocalDateTime.parse(it.startDateTime).isAfter(LocalDateTime.now())
                }
            // Becomes gymName in the state; empty when no studio class was found.
            val clubName = studioClass?.clubName.orEmpty()

            val attendeeDeferred = async {
                // Club id falls back from the studio class's clubAt to the user's clubId, and then
                // to an empty string.
                loadAttendees(state, studioClass?.clubAt ?: userState?.clubId ?: "")
            }

            // Step 3: Await all results
            val kidAppointment = kidAppointmentDeferred.await()
            val ptAppointment = ptAppointmentDeferred.await()
            val kidsOnFile = kidsOnFileDeferred.await()
            val attendees = attendeeDeferred.await()
            // Keeps only attendees whose start parses to today's date; entries whose start fails
            // to parse give null and are dropped.
            val filteredAttendees = attendees
                .filter {
                    getLocalDate(it.start)?.isEqual(LocalDate.now()) == true
                }

            // Step 4: Pass everything on
            ensureActive()
            // Reached only if ensureActive did not throw, so a cancelled load never overwrites the
            // state posted by a newer one.
            onReceivedData(
                memberClasses = memberClasses,
                kidAppointment = kidAppointment,
                ptAppointment = ptAppointment,
                kidsOnFile = kidsOnFile,
                locations = locations,
                studioAttendees = filteredAttendees,
                homeSelectedGym = clubName
            )
        }
    }

    /**
     * Any exception, including a failed lookup, is logged and turned into null; a missing session
     * key is sent as an empty string.
     */
    private suspend fun loadHomeGymInformation(
        clubToSearch: String,
        userState: UserState
    ): GymLocation? {
        return try {
            val key = userState.sessionKey.orEmpty()
            service.getHomeGymLocation(clubToSearch, key)
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getClubLocations")
            e.printStackTrace()
            null
        }
    }

    /**
     * Blocking Retrofit call, run from an IO coroutine; a failed response, a null body or any
     * exception yields an empty list.
     */
    internal fun loadAttendees(userState: UserState, clubId: String): List<ScheduleAttendees> {
        try {
            val todayString = LocalDate().toString("MM/dd/yyyy")
            val call: Call<List<PACScheduleAttendeeResponse>> = service.getAttendees(
                "Bearer ${userState.sessionKey}",
                clubId,
                PACScheduleRequest(-1, todayString, todayString)
            )

            val response: Response<List<PACScheduleAttendeeResponse>> = call.execute()
            if (response.isSuccessful) {
                val gymLocations: List<ScheduleAttendees> = response.body()
                    ?.map { PACScheduleAttendeeResponse.fromDto(it) }
                    .orEmpty()
                return gymLocations
            } else Log.e(TAG, "Response was unsuccessful for getMemberClasses")
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberClasses", e)
        }
        return emptyList()
    }
    /**
     * Trims the text and collapses each run of whitespace to one space before parsing. The pattern
     * expects a two-digit year and a 12-hour clock with an English AM/PM marker. Text that does
     * not match returns null.
     */
    private fun getLocalDate(date : String?): LocalDate? {
        return try {
            val cleanedDate = date?.trim()?.replace(Regex("\\s+"), " ")
            val formatter = DateTimeFormat.forPattern("MM/dd/yy hh:mm:ss a").withLocale(Locale.ENGLISH)
            val dateTime = formatter.parseLocalDateTime(cleanedDate)
            dateTime.toLocalDate()
        } catch (e: IllegalArgumentException) {
            println("Error parsing date: ${e.message}")
            null
        }
    }


    /**
     * Returns empty without a network call when no user state exists. The session key is passed
     * as-is, without the Bearer prefix the other calls add.
     */
    internal fun loadRegionLocations(): List<GymLocation> {
        val state = userState ?: return emptyList()
            val call: Call<List<PACLocationResponse>> = service.getLocations(
                state.sessionKey,
                state.regionCode
            )
            return try {
                // A transport failure sets the error flag and leaves response null, which then
                // falls into the unsuccessful branch.
                val response: Response<List<PACLocationResponse>>? = try {
                    call.execute()
                } catch (e: Exception) {
                    externalSystemError.postValue(ScheduleViewModel.SystemErrorViewState(true))
                    null
                }
                if (response?.isSuccessful == true) {
                    val gymLocations: List<GymLocation> = response.body()
                        ?.map { PACLocationResponse.fromDto(it) }
                        .orEmpty()
                    gymLocations
                } else {
                    Log.e(TAG, "Response call was not successful for location service")
                    emptyList()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Response call was not successful for location service", e)
                emptyList()
            }
    }



    /**
     * Club id, member number and session key come from userState; only clubAt and the date range
     * come from the arguments. A blank member number skips the call.
     */
    private fun loadMemberClasses(
        clubAt: String,
        startDate: String,
        endDate: String
    ): List<ScheduledVASAClass> {
        val state = userState ?: return emptyList()
        if (state.memberNumber.isBlank()) return emptyList()
        try {
            val call: Call<List<PACGetMemberClassesResponse>> = service.getMemberDatedClasses(
                state.clubId,
                state.memberNumber,
                clubAt,
                "Bearer ${state.sessionKey}",
                startDate,
                endDate
            )
            val response: Response<List<PACGetMemberClassesResponse>>? = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(ScheduleViewModel.SystemErrorViewState(true))
                null
            }
            if (response?.isSuccessful == true) {
                // A successful response with a null body still yields an empty list.
                return response.body()?.map { PACGetMemberClassesResponse.fromDto(it) } ?: emptyList()
            }
            Log.d(TAG, "Response was unsuccessful for getMemberClasses")
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberClasses", e)
        }
        return emptyList()
    }

    /**
     * A null userState makes the force-unwraps throw; the outer catch then posts the error flag
     * and returns empty. A non-success response usually has a null body and becomes empty without
     * setting the flag.
     */
    internal fun loadKidAppointment(clubAt: String): List<KidAppointment> {
        return try {
            val call = service.getMemberChildrenAppointments(
                userState?.clubId!!,
                userState?.memberNumber!!,
                clubAt,
                "Bearer ${userState?.sessionKey}"
            )
            val response: Response<List<PACKidAppointmentsResponse>>? = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(ScheduleViewModel.SystemErrorViewState(true))
                null
            }
            response?.body()?.map { PACKidAppointmentsResponse.fromDto(it) } ?: emptyList()
        } catch (e: Exception) {
            externalSystemError.postValue(ScheduleViewModel.SystemErrorViewState(true))
            Log.e(TAG, "Response was unsuccessful for getMemberChildrenAppointments", e)
            emptyList()
        }
    }


    /**
     * Uses a suspending Retrofit call that returns Response directly. A non-success status posts
     * the error flag but still maps whatever body exists, and a null body gives an empty list.
     */
    internal suspend fun loadPtAppointment(clubAt: String): List<Appointment> {
        val state = userState
        if (state == null || state.memberNumber.isBlank()) return emptyList()
        val response: Response<List<PACAppointmentsResponse>> = service.getMemberPtAppointments(
            state.clubId,
            state.memberNumber,
            clubAt,
            "Bearer ${state.sessionKey}"
        )
        if (!response.isSuccessful) {
            externalSystemError.postValue(ScheduleViewModel.SystemErrorViewState(true))
        }
        return response.body()
            ?.map { PACAppointmentsResponse.fromDto(it) }
            .orEmpty()
    }

    /**
     * True only for a successful response with a non-empty list; a missing state, an error, a null
     * body or an empty list all give false. The club comes from state.clubAt, not from a
     * parameter.
     */
    internal fun loadKidsOnFile(): Boolean {
        val state = userState
        if (state != null) {
            try {
                val response: Response<List<PACGetMemberKidsResponse>> =
                    service.getMemberKids(
                        state.clubId,
                        state.memberNumber,
                        state.clubAt,
                        "Bearer ${state.sessionKey}"
                    ).execute()
                if (response.isSuccessful) {
                    val kids = response.body()
                    return kids?.isEmpty() == false
                } else {
                    Log.e(TAG, "Response was unsuccessful for getMemberKids")
                }

            } catch (e: Exception) {
                Log.e(TAG, "Response was unsuccessful for getMemberKids", e)
            }
        }
        return false
    }

    /**
     * Compares only the calendar date of time with today's date in the default time zone.
     */
    private fun isToday(time: LocalDateTime): Boolean {
        return LocalDate.now().compareTo(LocalDate(time)) == 0
    }
}
