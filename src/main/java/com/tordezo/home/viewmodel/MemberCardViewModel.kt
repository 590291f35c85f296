/*
 * Builds the member-card screen state from the signed-in user's session data. Each UserState
 * emitted by the user-data manager is stored and starts a coroutine on the IO dispatcher. That
 * coroutine fetches member classes, kid appointments, kid records, the home gym and attendee lists
 * through PACService, narrows them to today, and posts one MemberCardViewState. The loader methods
 * read the stored userState, so it must be assigned before they run. Each loader logs failures and
 * returns an empty list, false or null instead of throwing.
 */
package com.tordezo.home.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.home.model.VASAClass
import com.tordezo.home.model.VASAClassType
import com.tordezo.pac.PACService
import com.tordezo.pac.classes.PACScheduleAttendeeResponse
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.gson.ErrorService
import com.tordezo.pac.members.PACGetMemberClassesResponse
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.members.PACKidAppointmentsResponse
import com.tordezo.pac.models.classes.ScheduleAttendees
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.ScheduledVASAClass

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class MemberCardViewModel (
    private val service: PACService,
    userDataManager: PACUserDataManager,
) : ViewModel() {

    companion object {
        private const val TAG = "MemberCardViewModel"
    }
    /**
     * Assigned by onUserDataReceived before any loading starts. Until the first emission it is
     * null, so loaders fall back to empty strings for club and member ids.
     */
    private var userState: UserState? = null
    private val internalData = MutableLiveData<MemberCardViewState>()
    /**
     * The only LiveData handed to observers; it merges the user-state source with internalData.
     */
    private val externalData: MediatorLiveData<MemberCardViewState>

    init {
        externalData = MediatorLiveData()
        externalData.addSource(userDataManager.getStateData(), this::onUserDataReceived)
        // postValue delivers a default, empty state to observers before any network result
        // arrives.
        externalData.postValue(MemberCardViewState())

        // Forwards every state that onMemberDataReceived posts into internalData.
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }


    fun getData(): LiveData<MemberCardViewState> {
        return externalData
    }

    fun getState(): UserState? {
        return userState
    }

    /**
     * Runs on each UserState emission and launches a new coroutine each time; earlier launches are
     * not cancelled here. A blank member number skips all loading and leaves the current state
     * unchanged.
     */
    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        viewModelScope.launch(Dispatchers.IO) {
            if (userState.memberNumber.length > 0) {
                // Member classes load first and sequentially because the Studio RED lookup below
                // depends on them. Kid appointments and the kid lookup then run concurrently
                // through async.
                val memberClasses = loadMemberClasses()
                val childrenAppointments = async { loadMemberChildrenAppointments() }
                val kidsOnFile = async { hasKidsOnFile() }
                // A suspend call, so it completes before the attendee request is started.
                val homeGymLocationInfo = loadHomeGymInformation(userState.preferredClubId)
                // The first upcoming Studio RED class decides which club's attendees are loaded
                val studioClass = memberClasses
                    .firstOrNull { svasaClass -> svasaClass.name?.contains("Studio RED", true) == true && LocalDateTime.parse(svasaClass.startDateTime).isAfter(org.joda.time.LocalDateTime.now()) }
                val attendees = async {
                    // Attendees come from the club of the upcoming Studio RED class, else the
                    // user's clubId, else an empty string.
                    val classAt = studioClass?.clubAt ?: userState.clubId ?: ""
                    loadAttendees(classAt)
                }

                // Today's classes are selected by the datetime field, while the Studio RED checks
                // above use startDateTime.
                val classes = memberClasses.filter { c ->
                    LocalDateTime.parse(c.datetime).toLocalDate().isEqual(LocalDate.now())
                }
                val todaysChildrenAppointments = childrenAppointments.await().filter { c ->
                    LocalDateTime.parse(c.appointmentDate).toLocalDate().isEqual(LocalDate.now())
                }
                val hasClasses = classes.any()
                val hasKids = kidsOnFile.await()
                // Attendee start strings use a different format from the ISO datetimes, so they go
                // through getLocalDate.
                val studioRedClass = attendees.await().filter { c ->
                    getLocalDate(c.start).isEqual(LocalDate.now())
                }

                onMemberDataReceived(classes, todaysChildrenAppointments, hasClasses, hasKids, studioRedClass, homeGymLocationInfo)
            }
        }
    }

    /**
     * Parses strings such as "03/07/24 9:05:00 PM" with an English locale for AM/PM and returns
     * only the date, 2024-03-07. Input with a doubled space, "03/07/24  9:05:00 PM", is collapsed
     * first so the pattern matches.
     */
    internal fun getLocalDate(date: String?): LocalDate {
        val d = date?.trim()?.replace("  ", " ") // SOMETIMES THEY ADD A SECOND SPACE, BREAKING THE PARSER
        val formatter_str = "MM/dd/yy h:mm:ss a"
        val formatter = DateTimeFormat.forPattern(formatter_str).withLocale(Locale.ENGLISH)
        val localDatetime = formatter.parseLocalDateTime(d)
        return localDatetime.toLocalDate()
    }

    /**
     * Combines the loaded data into one view state and posts it, which is why it can be called
     * from the IO coroutine.
     */
    internal fun onMemberDataReceived(
        classes: List<ScheduledVASAClass>? = null,
        childrenAppointments: List<PACKidAppointmentsResponse>? = null,
        hasClasses: Boolean = false,
        hasChildren: Boolean = false,
        classAttendees: List<ScheduleAttendees>? = null,
        homeGymLocation: GymLocation?
    ) {
        val currentAppointments = getMemberClassesAndAppointments(classes, childrenAppointments)
        // Keeps at most three entries that have not yet started. Example: five entries today, two
        // already begun, leaves the next three in start order.
        val filteredAppointments = currentAppointments.filter { appointment ->
            appointment.startTime?.isAfter(org.joda.time.LocalDateTime.now()) == true
        }.take(3)
        // Counts any appointment for today, including ones already past.
        val hasKidCareAppointments = childrenAppointments?.isNotEmpty() == true
        // Picks the first attendee record whose class type is exactly "Studio RED", whose classID
        // matches an upcoming member class, and whose attendee list contains this user's member
        // number. A missing userState compares against an empty string.
        val studioClass = classAttendees
            ?.firstOrNull { attendees ->
                attendees.classTypeName == "Studio RED" && classes?.any { svasaClass ->
                    LocalDateTime.parse(svasaClass.startDateTime).isAfter(org.joda.time.LocalDateTime.now()) && svasaClass.id == attendees.classID
                } == true && attendees.attendees?.any { a -> a.membNum == (userState?.memberNumber ?: "") } == true
            }

        val homeGymName = homeGymLocation?.name ?: ""
        // postValue is required because this runs off the main thread.
        internalData.postValue(
            MemberCardViewState (
                filteredAppointments,
                hasKidCareAppointments,
                hasClasses,
                hasChildren,
                studioClass,
                homeGymName
            )
        )
    }

    /**
     * Blocks on a Retrofit execute call, so it relies on being called from the IO dispatcher. Each
     * DTO is mapped through fromDto. A non-success response or any exception is logged and yields
     * an empty list.
     */
    internal fun loadMemberClasses() : List<ScheduledVASAClass> {
        try {
            val clubId = userState?.clubId ?: ""
            val memberNumber = userState?.memberNumber ?: ""
            val clubAt = userState?.clubAt ?: ""

            val memberClassRequest = service.getMemberClasses(clubId, memberNumber, clubAt, "Bearer ${userState?.sessionKey}")
            val memberClassResponse = memberClassRequest.execute()

            if (memberClassResponse.isSuccessful) {
                val memberClasses = mutableListOf<ScheduledVASAClass>()
                val memberClassList = memberClassResponse.body()

                memberClassList?.forEach { memberClass ->
                    memberClasses.add(PACGetMemberClassesResponse.fromDto(memberClass))
                }

                return memberClasses
            } else {
                Log.e(TAG, "Response was unsuccessful for getMemberClasses")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberClasses", e)
        }
        return emptyList()
    }

    /**
     * Passes the raw session key without the "Bearer " prefix the other requests add. Any
     * exception is logged and turns into a null location.
     */
    internal suspend fun loadHomeGymInformation(clubToSearch: String?): GymLocation? {
        try {
            val token = userState?.sessionKey ?: ""
            val clubByIdRequest = service.getHomeGymLocation(
                clubToSearch,
                token
            )

            return clubByIdRequest
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getClubLocations")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Requests the attendee schedule for the given club, with today as both the start and end
     * date, for example 03/07/2024.
     */
    internal fun loadAttendees(clubId: String): List<ScheduleAttendees> {
        try {
            val today = LocalDate().toString("MM/dd/yyyy")

            // The first argument is passed as -1, and today fills both date arguments.
            val scheduleRequest = PACScheduleRequest (
                -1,
                today,
                today
            )

            val attendeesRequest = service.getAttendees(
                "Bearer ${userState?.sessionKey}",
                clubId,
                scheduleRequest
            )
            val attendeesResponse = attendeesRequest.execute()

            if (attendeesResponse.isSuccessful) {
                val response = mutableListOf<ScheduleAttendees>()
                val scheduleAttendees = attendeesResponse.body()

                scheduleAttendees?.forEach { scheduleAtt ->
                    response.add(PACScheduleAttendeeResponse.fromDto(scheduleAtt))
                }

                return response
            } else {
                Log.e(TAG, "Response was unsuccessful for getMemberClasses")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberClasses", e)
        }
        return emptyList()
    }

    /**
     * Returns true only when the response succeeds and has at least one kid after mapping. An
     * error body whose message, lowercased, equals "no kids on file!" returns false without
     * logging. Every other failure is logged and also returns false.
     */
    internal fun hasKidsOnFile(): Boolean {
        try {
            val clubId = userState?.clubId ?: ""
            val memberNumber = userState?.memberNumber ?: ""
            val clubAt = userState?.clubAt ?: ""

            val memberKidsRequest = service.getMemberKids(clubId, memberNumber, clubAt, "Bearer ${userState?.sessionKey}")
            val kidsResponse = memberKidsRequest.execute()
            if (kidsResponse.isSuccessful) {
                val children = kidsResponse.body()
                    ?.map { kid -> PACGetMemberKidsResponse.fromDto(kid) }
                    .orEmpty()
                return children.any()
            } else if (ErrorService().getErrorResponse(kidsResponse.errorBody())?.message?.lowercase(Locale.getDefault()) == "no kids on file!") {
                return false
            } else {
                Log.e(TAG, "Response was unsuccessful for getMemberKids")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberKids", e)
        }

        return false
    }

    /**
     * Returns the body as-is without mapping; a null body or any failure gives an empty list.
     */
    internal fun loadMemberChildrenAppointments(): List<PACKidAppointmentsResponse> {
        try {
            val clubId = userState?.clubId ?: ""
            val memberNumber = userState?.memberNumber ?: ""
            val clubAt = userState?.clubAt ?: ""
            val getKidsAppointmentRequest = service.getMemberChildrenAppointments(clubId, memberNumber, clubAt, "Bearer ${userState?.sessionKey}")
            val getKidsAppointmentResponse = getKidsAppointmentRequest.execute()
            if (getKidsAppointmentResponse.isSuccessful) {
                return getKidsAppointmentResponse.body() ?: emptyList()
            } else {
                Log.d(TAG, "Response was unsuccessful for getKidsAppointments. Shucks.")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getKidsAppointments", e)
        }
        return emptyList()
    }

    /**
     * Produces today's member classes and kid appointments as VASAClass entries. Duplicates are
     * removed and the rest are ordered by start time.
     */
    private fun getMemberClassesAndAppointments(
        classes: List<ScheduledVASAClass>? = null,
        kidsAppointments: List<PACKidAppointmentsResponse>? = null,
    ): List<VASAClass> {
        val vasaClasses = mutableListOf<VASAClass>()

        classes?.forEach { svasaClass ->
            val classTime = LocalDateTime.parse(svasaClass.datetime)

            if (isToday(classTime)) {
                vasaClasses.add(
                    VASAClass(
                        svasaClass.name,
                        svasaClass.primaryInstructor,
                        svasaClass.time,
                        LocalDateTime.parse(svasaClass.datetime),
                        VASAClassType.MEMBER_CLASS,
                        svasaClass.date
                    )
                )
            }
        }

        kidsAppointments?.forEach { appt ->
            val duration = appt.appointmentDuration
            // Appointments without a duration are dropped, since no end time can be computed for
            // the label.
            if (duration != null) {
                val beginningTime = LocalDateTime.parse(appt.appointmentDate)
                val startTime = beginningTime.toLocalTime()
                val endTime = startTime.plusMinutes(duration)
                val formatter = DateTimeFormat.forPattern("h:mma").withLocale(Locale.ENGLISH)
                // Example: a 9:00 start with a 45-minute duration gives "9:00AM - 9:45AM".
                val timeLabel = startTime.toString(formatter) + " - " + endTime.toString(formatter)

                if (isToday(beginningTime)) {
                    vasaClasses.add(
                        VASAClass(
                            "KidCare",
                            null,
                            timeLabel,
                            beginningTime,
                            VASAClassType.KID_APPOINTMENT,
                            appt.appointmentDate
                        )
                    )
                }
            }
        }

        // Entries sharing both time label and type collapse to the first one seen, even if their
        // names differ. Sorting happens after de-duplication.
        return vasaClasses.distinctBy { Pair(it.timeLabel, it.classType) }.sortedBy { it.startTime }
    }

    /**
     * Compares only the calendar date in the default time zone, ignoring the time of day.
     */
    private fun isToday(time: LocalDateTime): Boolean {
        return LocalDate.now().compareTo(LocalDate(time)) == 0
    }

    /**
     * Immutable screen state whose defaults are the initial empty state. canBookKidCare receives
     * the kids-on-file result, not the appointment list.
     */
    class MemberCardViewState (
        val appointments: List<VASAClass> = emptyList(),
        val hasKidCareAppointments: Boolean = false,
        val hasClasses: Boolean = false,
        val canBookKidCare: Boolean = false,
        val studioClass: ScheduleAttendees? = null,
        val gymName: String = ""
    )
}
