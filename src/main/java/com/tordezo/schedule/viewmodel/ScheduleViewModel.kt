/*
 * Drives a schedule screen by loading classes, booked items, kid-care and personal-training
 * appointments, services, account status and gym locations on background coroutines, then
 * publishing each result as an immutable view state on its own LiveData stream. User state from
 * the user data manager, or a filter change once a user is known, starts callInitialServices. That
 * method first resolves the active club into newClubAt, then fans out the other loads and posts
 * one combined ScheduleViewState. Most loaders read the shared userState and return an empty
 * result or false while it is null. Booking actions report their outcome through the shared
 * successTitle, successMessage, errorMessage and isWaitlisted fields, which each action reads
 * right after its request returns.
 */
package com.tordezo.schedule.viewmodel

import android.app.Application
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.extensions.filterNumbers
import com.tordezo.extensions.toTitleCase
import com.tordezo.location.model.LocationInfo
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.classes.PACScheduleResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityResponse
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.members.PACAppointmentsResponse
import com.tordezo.pac.members.PACDeleteKidsAppointmentRequest
import com.tordezo.pac.members.PACGetMemberClassesResponse
import com.tordezo.pac.members.PACKidAppointmentsResponse
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.models.classes.BookStationClassesResponse
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.pac.models.locations.GymAmenity
import com.tordezo.pac.models.locations.GymClass
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.locations.KidCareAvailability
import com.tordezo.pac.models.locations.LocationHours
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.Appointment
import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.R
import com.tordezo.schedule.model.FilterCriteria
import com.tordezo.schedule.model.FilterState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import unnamed.LocationsState
import java.util.Locale

/**
 * userDataManager is used only in init to subscribe to its stateData. allLocationsState receives
 * both the raw and the formatted gym lists each time onGymReceivedData runs.
 */
@Suppress("MemberVisibilityCanBePrivate")
class ScheduleViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    val filterDelegate: FilterState,
    private var allLocationsState: LocationsState,
    private val application: Application
) : ViewModel() {

    /**
     * studioImageLayout holds the raw body string from getStudioLayoutImage, and is empty when
     * that request fails.
     */
    class BookingClassViewState(
        val isLoading: Boolean,
        val stationClasses: List<BookStationClassesResponse> = listOf(),
        val studioImageLayout: String = ""
    )

    class ScheduleClassViewState(
        val isLoading: Boolean,
        val classes: List<Schedule> = listOf()
    )

    /**
     * Posted by loadClasses(clubAt, startDate, endDate) with all three lists filled in a single
     * post.
     */
    class ClassesViewState(
        val isLoading: Boolean,
        val classes: List<ScheduledVASAClass> = listOf(),
        val kidAppointment: List<KidAppointment> = listOf(),
        val ptAppointment: List<Appointment> = listOf()
    )

    /**
     * Posted once per callInitialServices run through internalData. desiredTab is copied from the
     * field at build time, so changing the field later does not alter a state already posted.
     */
    class ScheduleViewState(
        val isLoading: Boolean,
        val classes: List<Schedule> = emptyList(),
        val memberClasses: List<ScheduledVASAClass> = emptyList(),
        val locations: List<GymLocation> = emptyList(),
        val services: List<MemberAmenity> = emptyList(),
        val kidAppointment: List<KidAppointment> = emptyList(),
        val ptAppointment: List<Appointment> = emptyList(),
        val desiredTab: Int,
        val memberStatus: MemberAccountStatus? = null,
        val kidsOnFile: Boolean = false
    )

    /**
     * Shared by class and station bookings. The nullable text fields carry whatever the shared
     * message fields held when the state was posted, and only addStation sets stationName.
     */
    class SuccessViewState(
        val isLoading: Boolean? = true,
        val done: Boolean? = false,
        val successMessage: String? = "",
        val errorMessage: String? = "",
        val successTitle: String = "",
        val isWaitlisted: Boolean = false,
        val stationName: String? = ""
    )

    class SuccessKidAppointmentViewState(
        val isLoading: Boolean? = true,
        val done: Boolean? = false,
        val successMessage: String? = "",
        val errorMessage: String? = ""
    )

    /**
     * errorMessage is the shared field at post time, so it may still hold text from an earlier
     * failed action.
     */
    class DeleteViewState(
        val isLoading: Boolean,
        val success: Boolean = false,
        val errorMessage: String?
    )

    class DeleteKidAppointmentViewState(
        val isLoading: Boolean,
        val success: Boolean = false
    )

    class KidAppointmentViewState(
        val isLoading: Boolean,
        val kidAppointment: List<KidAppointment> = listOf()
    )

    class KidCareAvailableViewState(
        val isLoading: Boolean,
        val kidsCareAvailable: List<KidCareAvailability> = listOf()
    )

    /**
     * Every post in this class uses true, raised when a request throws or, in a few loaders,
     * returns a failed status.
     */
    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false
    )

    /**
     * Copied into each ScheduleViewState built in onReceivedData. Set it before a load to choose
     * which tab the posted state asks for.
     */
    var desiredTab = 0

    /**
     * Fallback club id that loadRegionLocations and onGymReceivedData use whenever the wanted club
     * is missing from the fetched location list.
     */
    private val employeeCompOrCorpId = "5310"
    /**
     * Club id used by the initial loads, deletePtAppointmentCall and the getLocationById default.
     * Only loadRegionLocations writes it, after a successful response, so it stays empty until
     * then and keeps its last value after a failure.
     */
    var newClubAt = ""
    /**
     * Assigned only in onGymReceivedData. Reading it before the first gym list is handled throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeOrDefaultGym: String

    /**
     * Writers post to these mediators, and observers receive most of them through the read-only
     * LiveData properties declared below.
     */
    private val externalData = MediatorLiveData<ScheduleViewState>()
    private val externalUserStateData = MediatorLiveData<UserState>()
    private val externalFilterData = MediatorLiveData<FilterState>()
    /**
     * Written with postValue from a background thread in onReceivedData. The init block relays it
     * into externalData on the main thread.
     */
    private val internalData = MutableLiveData<ScheduleViewState>()
    private val externalScheduleClassData = MediatorLiveData<ScheduleClassViewState>()
    /**
     * Public in addition to its read-only stationClassData view, unlike the private mediators
     * around it.
     */
    val externalStationsClassesData = MediatorLiveData<BookingClassViewState>()
    private val externalClassesData = MediatorLiveData<ClassesViewState>()
    private val externalSuccessClass = MediatorLiveData<SuccessViewState>()
    private val externalSuccessStation = MediatorLiveData<SuccessViewState>()
    private val externalDeleteClass = MediatorLiveData<DeleteViewState>()
    private val externalDeletePt = MediatorLiveData<DeleteViewState>()
    private val externalKidCareAvailabilityData = MediatorLiveData<KidCareAvailableViewState>()
    private val externalKidAppointmentData = MediatorLiveData<KidAppointmentViewState>()
    private val externalSuccessKidAppointment = MediatorLiveData<SuccessKidAppointmentViewState>()
    private val externalDeleteKidAppointment = MediatorLiveData<DeleteKidAppointmentViewState>()
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()

    /**
     * Set by both onUserStateReceived and onClassDataReceived. Loaders read it once at their
     * start, so a later change does not affect a request already running.
     */
    var userState: UserState? = null
    /**
     * True when the member number is empty. It is recomputed for every user state that reaches
     * onClassDataReceived.
     */
    var userIsProspect = false
    /**
     * Written by addClassAppointment and read by addClass for the final post. It keeps its value
     * until the next class booking.
     */
    private var isWaitlisted = false

    /**
     * Every booking and delete action writes these fields, each touching only the ones its path
     * sets, and nothing clears them. A later success can therefore still carry an earlier error
     * text.
     */
    private var errorMessage: String? = ""
    private var successMessage: String? = ""
    private var successTitle = ""

    /**
     * MediatorLiveData observes its sources only while it has active observers. The user-state and
     * filter callbacks below therefore fire only while their mediator is observed.
     */
    init {
        externalUserStateData.addSource(userDataManager.stateData) { onUserStateReceived(it) }
        // Each user state received here starts a full reload through callInitialServices, plus a
        // separate gym list fetch.
        externalData.addSource(userDataManager.stateData) { onClassDataReceived(it) }
        // Posts a loading placeholder, so observers of data see isLoading before any request
        // finishes.
        externalData.postValue(ScheduleViewState(isLoading = true, desiredTab = desiredTab))
        // A filter change reloads using the last known user state. A change that arrives before
        // any user state is ignored.
        externalFilterData.addSource(filterDelegate.observable) {
            Log.d(TAG, "FILTER UPDATED")
            userState?.let { onClassDataReceived(it) }
        }

        // internalData carries results posted from background threads, and this source copies each
        // one into externalData on the main thread.
        externalData.addSource(internalData) { externalData.value = it }
        // Loading placeholders for the secondary streams, which stay loading until the matching
        // action posts a result.
        externalScheduleClassData.postValue(ScheduleClassViewState(true))
        externalStationsClassesData.postValue(BookingClassViewState(true))
        externalClassesData.postValue(ClassesViewState(true))
    }

    /**
     * Stores the user and forwards it to userStateData observers, without starting any request.
     */
    private fun onUserStateReceived(userState: UserState) {
        this.userState = userState
        externalUserStateData.postValue(userState)
    }

    val userStateData: LiveData<UserState>
        get() = externalUserStateData

    val data: LiveData<ScheduleViewState>
        get() = externalData

    val filterData: LiveData<FilterCriteria>
        get() = filterDelegate.observable

    val scheduleClassData: LiveData<ScheduleClassViewState>
        get() = externalScheduleClassData

    val stationClassData: LiveData<BookingClassViewState>
        get() = externalStationsClassesData

    val memberClassData: LiveData<ClassesViewState>
        get() = externalClassesData

    val scheduleSuccessData: LiveData<SuccessViewState>
        get() = externalSuccessClass

    val stationSuccessData: LiveData<SuccessViewState>
        get() = externalSuccessStation

    val deleteScheduleData: LiveData<DeleteViewState>
        get() = externalDeleteClass

    val kidCareAvailableData: LiveData<KidCareAvailableViewState>
        get() = externalKidCareAvailabilityData

    val kidAppointmentData: LiveData<KidAppointmentViewState>
        get() = externalKidAppointmentData

    val kidAppointmentSuccessData: LiveData<SuccessKidAppointmentViewState>
        get() = externalSuccessKidAppointment

    val kidAppointmentDeleteData: LiveData<DeleteKidAppointmentViewState>
        get() = externalDeleteKidAppointment

    val deletePtAppointmentData: LiveData<DeleteViewState>
        get() = externalDeletePt

    val systemErrorData: LiveData<SystemErrorViewState>
        get() = externalSystemError

    private fun callInitialServices() {
        // Today's date in MM/dd/yyyy format serves as both the start and the end of the schedule
        // request and the member-class range.
        val dtStr = LocalDate().toString("MM/dd/yyyy")
        val request = PACScheduleRequest(-1, dtStr, dtStr)

        // The coroutine runs on IO, and the async children inherit that dispatcher. The class,
        // member-class, kid, personal-training and kids-on-file loads therefore overlap, while
        // loadMemberServices and loadMemberStatus run one after the other in this coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            // Region locations resolve newClubAt, which the following calls rely on
            val regions = withContext(Dispatchers.Default) { loadRegionLocations() }

            // Each async block reads newClubAt when it starts, which is after the region lookup
            // above has returned.
            val classesData = async { loadClasses(newClubAt, request) }
            val memberData = async { loadMemberClasses(newClubAt, dtStr, dtStr) }

            val memberServices = loadMemberServices(newClubAt)
            val kidData = async { loadKidAppointment(newClubAt) }
            val ptData = async { loadPtAppointment(newClubAt) }
            val memberStatus = loadMemberStatus()
            val checkKidsOnFile = async { loadKidsOnFile() }

            // Every deferred result is awaited here, so the single combined post waits for the
            // slowest request.
            onReceivedData(
                classesData.await(),
                memberData.await(),
                regions,
                memberServices,
                kidData.await(),
                ptData.await(),
                memberStatus,
                checkKidsOnFile.await()
            )
        }
    }

    /**
     * Refreshes the stored user and the prospect flag, then starts two independent coroutines. The
     * order in which newClubAt and homeOrDefaultGym get set is therefore not fixed.
     */
    private fun onClassDataReceived(userState: UserState) {
        this.userState = userState
        userIsProspect = userState.memberNumber.isEmpty()

        callInitialServices()

        viewModelScope.launch(Dispatchers.IO) {
            val allLocations = getAllGymLocations()
            onGymReceivedData(allLocations)
        }
    }

    /**
     * Runs on an IO thread launched from onClassDataReceived. It formats every location with
     * formatGymInfo before homeOrDefaultGym is chosen.
     */
    private fun onGymReceivedData(locations: List<GymLocation>) {
        allLocationsState.gymLocationObjectList = locations
        // map GymInfo to Gym data
        val gymList = mutableListOf<LocationInfo>()

        locations.forEach { gymList.add(formatGymInfo(it)) }

        homeOrDefaultGym = userState?.preferredClubId.toString()

        allLocationsState.gymLocationList = gymList

        // Keeps the preferred club when the list contains it, and otherwise uses the fallback id.
        // Example: preferred "12" with clubs "7" and "9" finds neither id, so homeOrDefaultGym
        // becomes the fallback id; if the fallback is in the list, the same id is taken from it.
        val isUsersHomeGymNameInList = locations.indexOfFirst { it.clubId == homeOrDefaultGym }
        if (isUsersHomeGymNameInList == -1) {
            val empCompGym = locations.indexOfFirst { it.clubId == employeeCompOrCorpId }
            homeOrDefaultGym = if (empCompGym == -1) employeeCompOrCorpId else locations[empCompGym].clubId!!
        }
    }

    /**
     * Builds the combined state with isLoading false and hands it to internalData, from which init
     * relays it to data.
     */
    private fun onReceivedData(
        classesData: List<Schedule>,
        memberClasses: List<ScheduledVASAClass>,
        locationsData: List<GymLocation>,
        memberServices: List<MemberAmenity>,
        kidAppointment: List<KidAppointment>,
        ptAppointment: List<Appointment>,
        memberStatus: MemberAccountStatus?,
        kidsOnFile: Boolean
    ) {
        internalData.postValue(
            ScheduleViewState(
                false,
                classesData,
                memberClasses,
                locationsData,
                memberServices,
                kidAppointment,
                ptAppointment,
                desiredTab,
                memberStatus,
                kidsOnFile
            )
        )
    }

    /**
     * Blocking fetch of the user's region locations that also picks newClubAt as a side effect.
     * callInitialServices calls it on Dispatchers.Default.
     */
    internal fun loadRegionLocations(): List<GymLocation> {

        val currentUserState = userState ?: return emptyList()

        val call = service.getLocations(currentUserState.sessionKey, currentUserState.regionCode)
        val response =
            try {
                call.execute()
            } catch (e: Exception) {
                // A thrown request raises the system error dialog and continues with a null
                // response, which yields an empty list below and leaves newClubAt unchanged.
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

        return try {
            if (response != null && response.isSuccessful) {
                val gymList = mutableListOf<GymLocation>()
                response.body()?.let { locations ->
                    locations.forEach {
                        val location = PACLocationResponse.fromDto(it)
                        gymList.add(location)
                    }
                }
                // A non-empty club chosen in the filter takes precedence over the user's preferred
                // club.
                val usersGym = if (filterDelegate.currentState.gymLocation.clubId == "")
                    currentUserState.preferredClubId
                else
                    filterDelegate.currentState.gymLocation.clubId
                val usersGymIndex = gymList.indexOfFirst { it.clubId == usersGym}
                // Example: filter clubId "" and preferred "12"; if "12" is in the list, newClubAt
                // becomes "12", otherwise the fallback id. A filter club "40" that is missing from
                // the list also falls back.
                newClubAt = if (usersGymIndex < 0) {
                    employeeCompOrCorpId
                } else {
                    if (filterDelegate.currentState.gymLocation.clubId != "") {
                        filterDelegate.currentState.gymLocation.clubId ?: ""
                    } else {
                        currentUserState.preferredClubId
                    }
                }
                gymList.toList()
            } else {
                Log.e(TAG, "Response call was not successful for location service")
                listOf()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for location service", e)
            listOf()
        }
    }

    /**
     * Passes the suspend call's result straight to mapToMemberAccountStatus. A null user state
     * sends empty ids and a bare "Bearer " header instead of returning early.
     */
    private suspend fun loadMemberStatus(): MemberAccountStatus? = mapToMemberAccountStatus(
        service.getMemberAccountStatus(
            userState?.clubId ?: "",
            userState?.memberNumber ?: "",
            "Bearer ${userState?.sessionKey ?: ""}",
            userState?.clubAt ?: ""
        )
    )

    /**
     * Returns true only for a successful response whose body is a non-empty list. A null user, a
     * failed status, a null body and any exception all give false.
     */
    internal fun loadKidsOnFile(): Boolean {

        val userState = this.userState ?: return false

        return try {
            // Argument order differs between endpoints: here clubAt comes before the header, while
            // addMemberClassScheduled takes it after. Each call follows its own service method's
            // signature.
            val response =
                service.getMemberKids(
                    userState.clubId,
                    userState.memberNumber,
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}"
                ).execute()
            if (response.isSuccessful) {
                val kids = response.body()
                !(kids == null || kids.isEmpty())
            } else {
                Log.e(TAG, "Response was unsuccessful for getMemberKids")
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberKids", e)
            false
        }
    }

    /**
     * Suspend variant in which the service call returns the response directly, with no separate
     * execute step.
     */
    internal suspend fun loadPtAppointment(clubAt: String): List<Appointment> {

        val userState = this.userState

        // Prospects, whose member number is blank, get an empty list without any request.
        if (userState == null || userState.memberNumber.isBlank()) {
            return emptyList()
        }

        val response =
            try {
                service.getMemberPtAppointments(
                    userState.clubId, userState.memberNumber, clubAt, "Bearer ${userState.sessionKey}"
                )
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                Log.e(TAG, "Response was unsuccessful for getMemberPtAppointments", e)
                return emptyList()
            }

        // A failed status raises the dialog but still maps whatever body came back. A null body
        // gives an empty list.
        if (!response.isSuccessful) {
            externalSystemError.postValue(SystemErrorViewState(true))
        }

        val ptAppointments = response.body()

        return ptAppointments?.map { dto -> PACAppointmentsResponse.fromDto(dto) } ?: emptyList()
    }

    /**
     * Cancels by id at newClubAt rather than at a club passed in, so it depends on the region
     * lookup having run. On failure it records the server's message in errorMessage.
     */
    internal fun deletePtAppointmentCall(appointmentId: Int): Boolean {

        val userState = this.userState ?: return false

        return try {
            val call =
                service.deletePtAppointments(
                    userState.clubId,
                    userState.memberNumber,
                    appointmentId,
                    newClubAt,
                    "Bearer ${userState.sessionKey}"
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                true
            } else {
                response?.errorBody()?.let {
                    // The error body is parsed with Gson. If parsing throws, the outer catch
                    // returns false and errorMessage keeps its previous text.
                    errorMessage = Gson().fromJson(it.string(), PACErrorResponse::class.java).message
                }
                Log.e(TAG, "Response was unsuccessful for deletePtAppointments")
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for deletePtAppointments", e)
            false
        }
    }

    private suspend fun loadMemberServices(clubAt: String): List<MemberAmenity> {
        // Has no local error handling, so an exception from getMemberServices propagates to the
        // calling coroutine. Each returned item is mapped in order.
        return service.getMemberServices(
            userState?.clubId ?: "",
            userState?.memberNumber ?: "",
            clubAt,
            "Bearer ${userState?.sessionKey ?: ""}",
        ).map { PACMemberAmenitiesResponse.fromDto(it) }
    }

    /**
     * Returns member classes for a date range. A null user or a blank member number gives an empty
     * list without any request.
     */
    internal fun loadMemberClasses(clubAt: String, startDate: String, endDate: String): List<ScheduledVASAClass> {
        val userState = this.userState ?: return emptyList()

        if (userState.memberNumber.isNotBlank()) {
            try {
                val call =
                    service.getMemberDatedClasses(
                        userState.clubId,
                        userState.memberNumber,
                        clubAt,
                        "Bearer ${userState.sessionKey}",
                        startDate,
                        endDate
                    )
                val response = try {
                    call.execute()
                } catch (e: Exception) {
                    externalSystemError.postValue(SystemErrorViewState(true))
                    null
                }

                return if (response != null && response.isSuccessful) {
                    val classes = mutableListOf<ScheduledVASAClass>()
                    response.body()?.forEach { classResponse ->
                        val classInfo = PACGetMemberClassesResponse.fromDto(classResponse)
                        classes.add(classInfo)
                    }
                    classes
                } else {
                    Log.d(TAG, "Response was unsuccessful for getMemberClasses")
                    listOf()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Response was unsuccessful for getMemberClasses", e)
                return listOf()
            }
        }

        return listOf()
    }

    /**
     * Fetches the schedule for the request's dates and applies the filter's class criteria as they
     * stand when the response arrives.
     */
    internal fun loadClasses(clubAt: String, request: PACScheduleRequest): List<Schedule> {
        val userState = this.userState ?: return emptyList()
        return try {
            val call = service.getSchedule("Bearer ${userState.sessionKey}", clubAt, request)
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                val classes = mutableListOf<Schedule>()
                response.body()?.let { schedules ->
                    val filters = filterDelegate.currentState.classCriteria.classesSelected
                    val showAvailable = filterDelegate.currentState.classCriteria.hasSpaceAvailable
                    schedules.forEach {
                        // Example: with selected types [3] and open spots only, a type-3 class
                        // with 0 or null availableSlots is dropped, one with 2 slots is kept, and
                        // every other type is dropped. An empty selection keeps all types.
                        val classData = PACScheduleResponse.fromDto(it)
                        // Handle filtered criteria if present
                        if (filters.any { filter -> filter.masterClassTypeID == classData.masterClassTypeID} || filters.isEmpty()) {
                            // Ignore class card if user wants open spots only and there are none left.
                            if (showAvailable) {
                                // Reads availableSlots from the DTO rather than the mapped class,
                                // counting null as zero.
                                if ((it.availableSlots ?: 0) > 0) {
                                    classes.add(classData)
                                }
                            } else {
                                classes.add(classData)
                            }
                        }
                    }
                }

                return classes.toList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getSchedules")
                listOf()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getSchedules", e)
            listOf()
        }
    }

    /**
     * Uses the passed user state and its clubAt, not newClubAt. The body list is returned
     * unchanged, or an empty list on any failure.
     */
    internal fun loadStationClasses(
        userState: UserState,
        groupId: Int,
        stationRowId: Int
    ): List<BookStationClassesResponse> {

        return try {
            val call =
                service.getBookingStations(
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt,
                    groupId,
                    stationRowId
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                return response.body() ?: emptyList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getSchedules")
                return emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getSchedules", e)
            return emptyList()
        }
    }

    /**
     * Returns the raw body read fully as a string, or an empty string when the request throws or
     * fails.
     */
    internal fun getStudioLayoutImage(
        userState: UserState,
        stationTemplateRowId: Int,
        stationRowId: Int
    ): String {

        try {
            val call =
                service.getStudioLayoutImage(
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt,
                    stationTemplateRowId,
                    stationRowId
                )
            val studioLayout = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            return if (studioLayout != null && studioLayout.isSuccessful) {
                return studioLayout.body()?.string() ?: ""
            } else {
                Log.e(TAG, "Response was unsuccessful for getSchedules")
                ""
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getSchedules", e)
            return ""
        }
    }

    /**
     * Books a class and fills the shared outcome fields from the plain-text response body.
     */
    internal fun addClassAppointment(clubAt: String, classId: Int): Boolean {
        val userState = this.userState ?: return false

        return try {
            val call =
                service.addMemberClassScheduled(
                    userState.clubId,
                    userState.memberNumber,
                    classId,
                    "Bearer ${userState.sessionKey}",
                    clubAt
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                // A null body throws here and lands in the outer catch, which reports the server
                // issue message.
                val responseBody = response.body()!!

                // The match ignores case. Example: "Waitlisted: You are number 2" gives the title
                // "Waitlisted" and the message " You are number 2", keeping the leading space.
                // With no colon, both parts are the whole body, because substringBefore and
                // substringAfter return the full string when the delimiter is missing.
                if (responseBody.contains("waitlist", true)) {
                    isWaitlisted = true
                    successTitle = responseBody.substringBefore(":")
                    successMessage = responseBody.substringAfter(":")
                } else {
                    // Default text used when the body has no colon. It is assigned whole and not
                    // split at its own colon.
                    var message = "Please arrive 5 minutes early.: No shows or cancelation made less than 8 hours in advance of class start time will incur a $3 charge."
                    if (responseBody.contains(":")) {
                        message = responseBody.substringAfter(":")
                    }
                    isWaitlisted = false
                    successTitle = "Your Class Is Booked"
                    successMessage = message
                }
                return true
            } else {
                // A failed status shows the generic add message from resources, not the server's
                // error body.
                errorMessage = bookingErrorMessage(BookingError.ADD)
                Log.e(TAG, "Response was unsuccessful for addMemberClassAppointment")
                false
            }
        } catch (e: Exception) {
            errorMessage = application.getString(R.string.scheduling_server_issue)
            Log.e(TAG, "Response was for addMemberClassAppointment", e)
            false
        }
    }

    /**
     * Books a station for a class at the user's own clubAt, or changes it when isUpdate is true.
     */
    internal fun addStationAppointment(classId: Int, stationRowId: Int, isUpdate: Boolean = false): Boolean {
        val userState = this.userState ?: return false

        return try {
            var call =
                service.addMemberClassStation(
                    userState.clubId,
                    userState.memberNumber,
                    classId,
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt,
                    stationRowId
                )

            if (isUpdate) {
                call = service.updateMemberClassStation(
                    userState.clubId,
                    userState.memberNumber,
                    classId,
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt,
                    stationRowId
                )
            }

            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                val responseBody = response.body()!!
                // Example: the body "Station Booked:Bike 4" gives the title "Station Booked" and
                // the message "Bike 4". A body without a colon fills both with the whole text.
                successTitle = responseBody.substringBefore(":")
                successMessage = responseBody.substringAfter(":")
                return true

            } else {
                response?.errorBody()?.let {
                    errorMessage = Gson().fromJson(it.string(), PACErrorResponse::class.java).message
                }
                Log.e(TAG, "Response was unsuccessful for addMemberClassAppointment")
                false
            }
        } catch (e: Exception) {
            errorMessage = application.getString(R.string.scheduling_server_issue)
            Log.e(TAG, "Response was for addMemberClassAppointment", e)
            false
        }
    }

    internal fun deleteClassAppointment(clubAt: String, classId: Int): Boolean {
        val userState = this.userState ?: return false
        return try {
            val call =
                service.deleteMemberClassScheduled(
                    userState.clubId,
                    userState.memberNumber,
                    classId,
                    "Bearer ${userState.sessionKey}",
                    clubAt
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                true
            } else {
                // A failed status shows the generic cancel message from resources. An exception
                // shows the server issue message instead.
                errorMessage = bookingErrorMessage(BookingError.DELETE)
                Log.e(TAG, "Response was unsuccessful for deleteClassAppointment")
                false
            }
        } catch (e: Exception) {
            errorMessage = application.getString(R.string.scheduling_server_issue)
            Log.e(TAG, "Response was unsuccessful for deleteClassAppointment", e)
            false
        }
    }

    /**
     * Same flow as deleteClassAppointment but against the waitlist endpoint; deleteClass chooses
     * between the two.
     */
    internal fun deleteWaitListAppointment(clubAt: String, classId: Int): Boolean {
        val userState = this.userState ?: return false
        return try {
            val call =
                service.deleteMemberWaitListScheduled(
                    userState.clubId,
                    userState.memberNumber,
                    classId,
                    "Bearer ${userState.sessionKey}",
                    clubAt
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                true
            } else {
                errorMessage = bookingErrorMessage(BookingError.DELETE)
                Log.e(TAG, "Response was unsuccessful for deleteMemberClassAppointment")
                false
            }
        } catch (e: Exception) {
            errorMessage = application.getString(R.string.scheduling_server_issue)
            Log.e(TAG, "Response was unsuccessful for deleteMemberClassAppointment", e)
            false
        }
    }

    /**
     * A null user state makes the !! throw, which the outer catch turns into false with the server
     * issue message.
     */
    internal fun addKidAppointmentCall(clubAt: String, request: PACKidScheduleAvailabilityRequest): Boolean {

        return try {
            val call =
                service.setMemberKidsAppointments(
                    userState?.clubId!!,
                    userState?.memberNumber!!,
                    clubAt,
                    "Bearer ${userState?.sessionKey}",
                    request
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                // The body is stored through toString, so a null body becomes the text "null".
                successMessage = response.body().toString()
                true
            } else {
                errorMessage = bookingErrorMessage(BookingError.ADD)
                Log.e(TAG, "Response was unsuccessful for addMemberKidsAppointment")
                false
            }
        } catch (e: Exception) {
            errorMessage = application.getString(R.string.scheduling_server_issue)
            Log.e(TAG, "Response was unsuccessful for addMemberKidsAppointment", e)
            false
        }
    }

    internal fun deleteKidAppointmentCall(clubAt: String, request: PACDeleteKidsAppointmentRequest): Boolean {
        return try {
            val call =
                service.deleteMemberKidsAppointments(
                    userState?.clubId!!,
                    userState?.memberNumber!!,
                    clubAt,
                    "Bearer ${userState?.sessionKey}",
                    request
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            if (response != null && response.isSuccessful) {
                true
            } else {
                errorMessage = bookingErrorMessage(BookingError.DELETE)
                Log.e(TAG, "Response was unsuccessful for deleteMemberKidsAppointment")
                false
            }
        } catch (e: Exception) {
            errorMessage = application.getString(R.string.scheduling_server_issue)
            Log.e(TAG, "Response was unsuccessful for deleteMemberKidsAppointment", e)
            false
        }
    }

    /**
     * clubAt must be non-null. A null value throws at the !!, and that exception, like any other
     * here, raises the system error dialog and returns an empty list.
     */
    internal fun loadKidCareAvailability(clubAt: String?, request: PACKidScheduleAvailabilityRequest): List<KidCareAvailability> {
        return try {
            val call =
                service.getKidsScheduleAvailability(
                    clubAt!!,
                    "Bearer ${userState?.sessionKey}",
                    request,
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            val kidsCareAvailable = mutableListOf<KidCareAvailability>()

            if (response != null && response.isSuccessful) {
                response.body()?.forEach { result ->
                    kidsCareAvailable.add(PACKidScheduleAvailabilityResponse.fromDto(result))
                }
                kidsCareAvailable.toList()
            } else {
                Log.e(TAG, "Response was unsuccessful for getKidCareAvailability")
                emptyList()
            }
        } catch (e: Exception) {
            externalSystemError.postValue(SystemErrorViewState(true))
            Log.e(TAG, "Response was unsuccessful for getKidCareAvailability", e)
            emptyList()
        }
    }

    /**
     * The status code is not checked: any body that comes back is mapped, and a null response or
     * body yields an empty list. A null user state throws at the !! and raises the dialog.
     */
    internal fun loadKidAppointment(clubAt: String): List<KidAppointment> {

        return try {
            val call =
                service.getMemberChildrenAppointments(
                        userState?.clubId!!,
                        userState?.memberNumber!!,
                        clubAt,
                        "Bearer ${userState?.sessionKey}",
                )
            val response = try {
                call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }

            val appointments = response?.body()
            val list = mutableListOf<KidAppointment>()
            appointments?.forEach {
                val result = PACKidAppointmentsResponse.fromDto(it)
                list.add(result)
            }

            list.toList()
        } catch (e: Exception) {
            externalSystemError.postValue(SystemErrorViewState(true))
            Log.e(TAG, "Response was unsuccessful for getMemberChildrenAppointments", e)
            emptyList()
        }
    }

    /** ACTIONS */

    fun loadScheduleClasses(clubAt: String, request: PACScheduleRequest) {
        // Posts the filtered schedule to scheduleClassData, replacing the loading placeholder set
        // in init.
        viewModelScope.launch(Dispatchers.IO) {
            val classes = loadClasses(clubAt, request)
            externalScheduleClassData.postValue(ScheduleClassViewState(false, classes))
        }
    }

    fun loadBookStationClasses(
        userState: UserState,
        groupId: Int,
        stationRowId: Int,
        stationTemplateRowId: Int
    ) {
        // Fetches the station list and then the layout image, one after the other, and posts them
        // together. Either part is empty if its own request fails.
        viewModelScope.launch(Dispatchers.IO) {
            val stationClasses = loadStationClasses(userState, groupId, stationRowId)
            val studioLayoutImage = getStudioLayoutImage(userState, stationTemplateRowId, stationRowId)
            externalStationsClassesData.postValue(
                BookingClassViewState(
                    false,
                    stationClasses,
                    studioLayoutImage
                )
            )
        }
    }

    /**
     * Overload of the internal loadClasses that takes a date range. It loads member classes, kid
     * appointments and personal-training appointments in sequence, then posts them in one
     * ClassesViewState.
     */
    fun loadClasses(clubAt: String, startDate: String, endDate: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val memberClasses = loadMemberClasses(clubAt, startDate, endDate)
            val kidAppointments = loadKidAppointment(clubAt)
            val ptAppointment = loadPtAppointment(clubAt)
            externalClassesData.postValue(
                ClassesViewState(
                    false,
                    memberClasses,
                    kidAppointments,
                    ptAppointment
                )
            )
        }
    }

    fun addClass(clubAt: String, classId: Int) {
        // The loading post reuses whatever text the shared fields still hold from the previous
        // action, with isWaitlisted forced to false.
        externalSuccessClass.postValue(SuccessViewState(isLoading = true, done = false, successMessage = successMessage ?: "", errorMessage = errorMessage ?: "", successTitle = successTitle, isWaitlisted = false))
        viewModelScope.launch(Dispatchers.IO) {
            val success = addClassAppointment(clubAt, classId)
            // These fields are read after addClassAppointment returns, so they hold the text this
            // booking wrote, or the earlier text on paths that leave a field untouched.
            externalSuccessClass.postValue(
                SuccessViewState(
                    isLoading = false,
                    done = success,
                    successMessage = successMessage,
                    errorMessage = errorMessage,
                    successTitle = successTitle,
                    isWaitlisted = isWaitlisted
                )
            )
        }
    }

    fun addStation(classId: Int, stationRowId: Int, stationName: String, isUpdate: Boolean = false) {
        // Same two-step pattern as addClass, with stationName carried on both posts.
        externalSuccessStation.postValue(SuccessViewState(isLoading = true, done = false, successMessage = successMessage ?: "", errorMessage = errorMessage ?: "", successTitle = successTitle, stationName = stationName))
        viewModelScope.launch(Dispatchers.IO) {
            val success = addStationAppointment(classId, stationRowId, isUpdate)
            externalSuccessStation.postValue(
                SuccessViewState(
                    isLoading = false,
                    done = success,
                    successMessage = successMessage,
                    errorMessage = errorMessage,
                    successTitle = successTitle,
                    stationName = stationName
                )
            )
        }
    }

    fun deleteClass(clubAt: String, classId: Int, isWaitListed: Boolean) {
        externalDeleteClass.postValue(DeleteViewState(isLoading = true, success = false, errorMessage = errorMessage))
        viewModelScope.launch(Dispatchers.IO) {
            // isWaitListed selects the waitlist endpoint instead of the booked-class endpoint.
            val success =
                if (isWaitListed) {
                    deleteWaitListAppointment(clubAt, classId)
                } else {
                    deleteClassAppointment(clubAt, classId)
                }
            externalDeleteClass.postValue(DeleteViewState(isLoading = false, success = success, errorMessage = errorMessage))
        }
    }

    fun addKidAppointment(clubAt: String, request: PACKidScheduleAvailabilityRequest) {
        // The loading state uses empty texts, unlike addClass, which carries over the previous
        // ones.
        externalSuccessKidAppointment.postValue(
            SuccessKidAppointmentViewState(
                true,
                false,
                "",
                ""
            )
        )
        viewModelScope.launch(Dispatchers.IO) {
            val success = addKidAppointmentCall(clubAt, request)
            externalSuccessKidAppointment.postValue(
                SuccessKidAppointmentViewState(
                    isLoading = false,
                    done = success,
                    successMessage = successMessage,
                    errorMessage = errorMessage
                )
            )
        }
    }

    fun deleteKidAppointment(clubAt: String, request: PACDeleteKidsAppointmentRequest) {
        externalDeleteKidAppointment.postValue(DeleteKidAppointmentViewState(true, false))
        viewModelScope.launch(Dispatchers.IO) {
            val success = deleteKidAppointmentCall(clubAt, request)
            externalDeleteKidAppointment.postValue(
                DeleteKidAppointmentViewState(
                    isLoading = false,
                    success = success,
                )
            )
        }
    }

    /**
     * The default is evaluated at call time, so it follows the current newClubAt. The lookup uses
     * the locations of the last combined state and returns "" when no state has been posted or no
     * club matches.
     */
    fun getLocationById(clubAt: String = newClubAt): String {
        val locationName = data.value?.locations?.firstOrNull { it.clubId == clubAt }?.name

        return locationName ?: ""
    }

    fun getLocationByName(locationName: String): String {
        // Compares names trimmed and lowercased, so " Downtown " matches "DOWNTOWN". Returns the
        // first matching clubId, or "" if none matches.
        val locationId = data.value?.locations?.firstOrNull { it.name?.trim()?.lowercase() == locationName.trim().lowercase() }?.clubId

        return locationId ?: ""
    }

    fun setLocation(clubId: String) {
        val location = data.value?.locations?.firstOrNull { it.clubId == clubId }
        // Unknown ids are ignored. Applying the change updates filterDelegate.observable, which
        // init watches to reload with the current user state.
        if (location != null) {
            filterDelegate.pushPendingChange(location)
            filterDelegate.applyPendingChanges()
        }
    }
    fun getKidCareAvailable(clubAt: String, request: PACKidScheduleAvailabilityRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            val kidCareAvailable = loadKidCareAvailability(clubAt, request)
            externalKidCareAvailabilityData.postValue(KidCareAvailableViewState(false, kidCareAvailable))
        }
    }

    fun getKidAppointments(clubAt: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val kidAppointments = loadKidAppointment(clubAt)
            externalKidAppointmentData.postValue(KidAppointmentViewState(false, kidAppointments))
        }
    }

    /**
     * Posts only the result, with no loading state first; errorMessage carries the server text
     * recorded on failure.
     */
    fun deletePtAppointment(appointmentId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val success = deletePtAppointmentCall(appointmentId)
            externalDeletePt.postValue(DeleteViewState(false, success, errorMessage))
        }
    }

    fun refreshServices() {
        // Repeats the initial load with the current user state and the filter.
        callInitialServices()
    }

    /** HELPER METHODS */

    private fun formatAsPhoneNumber(number: String?): String {
        return if (!number.isNullOrEmpty()) {
            // Example: "8015551234" becomes "(801) 555 - 1234", with the third group taking all
            // remaining digits. Text without seven digits in a row is returned as filterNumbers
            // produced it.
            val filter = number.filterNumbers() ?: ""
            "(\\d{3})(\\d{3})(\\d+)".toRegex().replaceFirst(filter, "($1) $2 - $3")
        } else {
            ""
        }
    }

    // Map through the array of GymHours to retrieve the hours for each day of the week
    @Suppress("SpellCheckingInspection")
    private fun formatGymHours(locationHours: List<LocationHours>?): List<String> {
        val gymHours = mutableListOf<String>()
        if (locationHours != null) {
            for (hours in locationHours) {
                if (hours.isWorkingDay) {
                    val twentyFourHour = DateTimeFormat.forPattern("HH:mm:ss").withLocale(Locale.ENGLISH)
                    val twelveHour = DateTimeFormat.forPattern("ha").withLocale(Locale.ENGLISH)
                    // Example: "05:30:00" and "22:00:00" give "5am - 10pm", because the "ha"
                    // pattern drops minutes. A time not in HH:mm:ss format makes the parse throw,
                    // and nothing in this method catches it.
                    val openTimeString = twentyFourHour.parseLocalTime(hours.openTime).toString(twelveHour).lowercase(Locale.US)
                    val closeTimeString = twentyFourHour.parseLocalTime(hours.closeTime).toString(twelveHour).lowercase(Locale.US)
                    gymHours.add("$openTimeString - $closeTimeString")
                } else {
                    // The output keeps one entry per input day, so positions line up with the
                    // input list.
                    gymHours.add("Closed")
                }
            }
        }
        return gymHours
    }

    // Format the address as the street line followed by city, state and zip code
    private fun formatAddress(address: Address?): String {
        val street = address?.addressLine1
        val city = address?.city
        val state = address?.state
        val zipCode = address?.zipCode

        // If any part is null or empty, the whole address is an empty string. Otherwise street and
        // city go through toTitleCase, the state is uppercased, and the second line ends with the
        // zip code after a space.
        return if (street.isNullOrEmpty() || city.isNullOrEmpty() || state.isNullOrEmpty() || zipCode.isNullOrEmpty()) {
            ""
        } else {
            "${street.toTitleCase()}\n${city.toTitleCase()}, ${state.uppercase(Locale.US)} $zipCode"
        }
    }

    // Map through the list of GymAmenities to format the names
    private fun formatAmenitiesList(amenities: List<GymAmenity>?): List<String> {
        val amenitiesList = mutableListOf<String>()
        amenities?.forEach {
            // Entries with a null name are skipped, and the order follows the input list.
            it.amenity?.let { amenitiesList.add(it) }
        }
        return amenitiesList
    }

    // Map through the list of GymClasses Amenities to format the names
    private fun formatClassesList(classes: List<GymClass>?): List<String> {
        val classesList = mutableListOf<String>()
        classes?.forEach {
            it.className?.let { classesList.add(it) }
        }
        return classesList
    }

    // Map through the REST API response for single Gym data
    private fun formatGymInfo(gymInfo: GymLocation): LocationInfo {
        val clubId = gymInfo.clubId ?: ""
        val gymName = gymInfo.name?.uppercase(Locale.US) ?: ""
        val regionCode = gymInfo.regionCode ?: ""
        val image = gymInfo.image ?: ""
        // Compares with the user's preferred club, not homeOrDefaultGym, which onGymReceivedData
        // computes only after this mapping.
        val isHomeOrDefaultGym = gymInfo.clubId == userState?.preferredClubId
        val gymHours = formatGymHours(gymInfo.locationHours)
        val streetAddress = formatAddress(gymInfo.address)
        val state = gymInfo.address?.state ?: ""
        val phoneNumber = formatAsPhoneNumber(gymInfo.phoneNumber)
        val amenities = formatAmenitiesList(gymInfo.gymAmenities)
        val classes = formatClassesList(gymInfo.gymClasses)
        val stateName = gymInfo.address?.stateName ?: ""

        // Arguments are positional and must match LocationInfo's constructor order. The twelfth
        // argument is passed as null.
        return LocationInfo(
            clubId,
            gymName,
            regionCode,
            isHomeOrDefaultGym,
            image,
            gymHours,
            streetAddress,
            state,
            phoneNumber,
            amenities,
            classes,
            null,
            stateName
        )
    }

    /**
     * Calls the same location endpoint as loadRegionLocations, but it never raises the system
     * error dialog and never touches newClubAt.
     */
    internal fun getAllGymLocations(): List<GymLocation> {

        val currentUserState = userState
        val sessionKey = currentUserState?.sessionKey
        val regionCode = currentUserState?.regionCode

        val call =
            if (currentUserState != null && sessionKey != null && regionCode != null)
                // Without a user, session key or region code, no request is made and the method
                // returns an empty list.
                service.getLocations(sessionKey, regionCode) else null

        // A failed request leaves the response empty and is logged below
        val response = try {
            call?.execute()
        } catch (e: Exception) {
            null
        }

        return try {
            if (response != null && response.isSuccessful) {
                val gymList = mutableListOf<GymLocation>()
                response.body()?.let { locations ->
                    for (location in locations) {
                        val gym = PACLocationResponse.fromDto(location)
                        gymList.add(gym)
                    }
                }
                gymList.toList()
            } else {
                Log.e("LocationsViewModel", "Response call was not successful for location service")
                listOf()
            }
        } catch (e: Exception) {
            Log.e("LocationsViewModel", "Response call was not successful for location service", e)
            listOf()
        }
    }

    /** BOOKING ERRORS */

    private fun bookingErrorMessage(bookingError: BookingError): String {
        // Resolves the message from the application's resources, so it follows the device
        // language.
        return application.getString(bookingError.errorMessageResId)
    }

    /**
     * Each entry maps a booking direction to the string resource shown when that request returns a
     * failed status.
     */
    private enum class BookingError(@StringRes val errorMessageResId: Int) {
        ADD(R.string.adding_appointment_issue),
        DELETE(R.string.canceling_appointment_issue)
    }

    companion object {
        private const val TAG = "ScheduleViewModel"
    }
}
