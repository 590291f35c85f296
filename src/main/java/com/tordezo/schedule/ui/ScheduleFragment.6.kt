package com.tordezo.schedule.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.adapter.ScheduleCardAdapter
import com.tordezo.schedule.model.ScheduleCardInfo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class ScheduleFragment :
    Hilt_ScheduleFragment(),
    BookedAppointmentsCallback {

    /**
     * Both lists must be assigned before onMemberClassDataReceived runs, or reading them throws.
     */
    private lateinit var memberClassList: MutableList<ScheduledVASAClass>
    private var memberStatus: MemberAccountStatus? = null
    private lateinit var myScheduleCardRecyclerView: RecyclerView
    private lateinit var scheduleCardRecyclerView: RecyclerView
    private lateinit var noClassesProspectLayout: ViewGroup
    private lateinit var noKidCareAvailableLayout: ViewGroup
    private lateinit var noGymClassesLayout: ViewGroup
    private lateinit var noGymClassesNoFiltersLayout: ViewGroup
    private lateinit var classesOrAppointmentsLabel: TextView
    private lateinit var dateLabel: TextView
    private lateinit var classesResultsLabel: TextView
    private lateinit var classesLayout: LinearLayout
    private lateinit var buttonFilterLayout: ViewGroup
    private lateinit var memberServices: List<MemberAmenity>
    private var tabPosition: Int = 0

    /**
     * Defaults used by the kid-care request until the user picks kids or a duration.
     */
    private var kidsSelected: List<PACKidsRequest> = arrayListOf()
    private var duration: Int = 60

    private lateinit var formattedDate: String
    private var showClasses: Boolean = false
    var startDate: String? = null
    var endDate: String? = null

    private fun onMemberClassDataReceived(): List<ScheduleCardInfo> {
        val classList = mutableListOf<ScheduleCardInfo>()

        memberClassList.forEach { svasClass ->
            val isDateAllowed = if (!svasClass.datetime.isNullOrBlank()) {
                // Formatting to "MM/dd/yyyy" and parsing back drops the time of day, so dateCheck
                // compares calendar days only.
                val date = LocalDate.parse(
                    LocalDateTime(svasClass.datetime).toString("MM/dd/yyyy"),
                    DateTimeFormat.forPattern("MM/dd/yyyy"),
                )

                dateCheck(date)
            } else {
                false
            }

            // A null or empty required-services value makes isAvailableForMember false, so no plus
            // sign is shown.
            val isKidsAccount = svasClass.requiredServices.isNullOrEmpty()
            val isCycleClass = svasClass.name?.contains(getString(R.string.cycle_class))
            // Entries are split on commas only and keep any surrounding spaces; only the member's
            // club service is trimmed before matching.
            val requiredServiceList = svasClass.requiredServices?.split(",")

            // The member qualifies when one of their club services is listed in the class's required services
            val isAvailableForMember =
                !isKidsAccount &&
                    memberServices.isNotEmpty() &&
                    memberServices.any { requiredServiceList?.contains(it.clubService?.trim()) == true }
            // True unless the status description is exactly "Frozen"; a null status also counts as
            // true. The value feeds `bookable`, so cards stay bookable whenever no status is
            // loaded.
            val isMemberFrozen = memberStatus?.statusDescription != "Frozen"

            val isUserWaitListed: Boolean =
                if (memberClassList.isEmpty()) {
                    false
                } else {
                    memberClassList.any { it.id == svasClass.id && it.memberIsWaitListed == true }
                }

            // The loop always matches svasClass itself, so a null waitListPosition on any class
            // throws here. Every entry needs a position, even when not waitlisted.
            var waitListPosition = 0
            memberClassList.forEach {
                if (it.id == svasClass.id) {
                    waitListPosition = svasClass.waitListPosition!!
                }
            }

            // Classes with a blank datetime, or a day rejected by dateCheck, are dropped rather
            // than shown.
            if (isDateAllowed) {
                classList.add(
                    ScheduleCardInfo(
                        time = getString(R.string.to_string, svasClass.time),
                        name = getString(R.string.to_string, svasClass.name),
                        instructorName = if (svasClass.primaryInstructor.isNullOrBlank()) {
                            ""
                        } else {
                            getString(
                                R.string.instructor_name,
                                svasClass.primaryInstructor?.toTitleCase(),
                            )
                        },
                        isPremium = svasClass.premium ?: false,
                        location = viewModel.getLocationById(svasClass.clubAt ?: ""),
                        locationId = svasClass.clubAt ?: "",
                        classId = svasClass.id ?: -1,
                        date = svasClass.datetime,
                        venueCode = if (svasClass.name?.lowercase() == "vasa 101") {
                            svasClass.name
                        } else {
                            null
                        },
                        maxSpots = svasClass.maxClassSize,
                        maxSpotsWaitlist = svasClass.waitlistSize,
                        spotsTaken = svasClass.waitlistCount,
                        attendeeCount = svasClass.attendeeCount,
                        duration = svasClass.duration,
                        skillLevelStr = svasClass.skillLevel,
                        qualifyingClasses = svasClass.requiredServices,
                        classDescription = svasClass.classDescription,
                        displayPlusSign = isAvailableForMember,
                        isCycleClass = isCycleClass,
                        memberStatus = memberStatus?.membershipType?.lowercase(Locale.getDefault()),
                        viewType = "isClasses",
                        bookable = isMemberFrozen,
                        isPast = false,
                        isMemberClass = true,
                        allowMemberScheduling = svasClass.allowMemberScheduling ?: true,
                        videoURLs = svasClass.videoURL ?: emptyList(),
                        imageURLs = svasClass.imageURL ?: emptyList(),
                        isWaitListed = isUserWaitListed,
                        waitListPosition = waitListPosition,
                        stationLabel = svasClass.stationLabel,
                        stationRowId = svasClass.stationRowId,
                        groupId = svasClass.groupId,
                    ),
                )
            }
        }
        return classList
    }

    /**
     * Tab 0 is the member's own schedule. Filters and the result count don't apply, so they are
     * hidden.
     */
    private fun displayUserScheduleByDate() {
        tabPosition = 0
        viewModel.setDesiredTab(0)
        val token = viewModel.getNewClubAt()
        // startDate and endDate may still be null here and are passed through as they are.
        viewModel.loadClasses(token, startDate = startDate, endDate = endDate)
        classesOrAppointmentsLabel.text = getString(R.string.my_appointments)
        classesResultsLabel.visibility = View.GONE
        buttonFilterLayout.visibility = View.GONE
    }

    private fun displayGymScheduleByDate(date: LocalDate) {
        tabPosition = 1
        viewModel.setDesiredTab(1)
        val desiredDate = LocalDate(date)
        // The same day is sent as both ends of the range, so only that one day is requested.
        formattedDate = desiredDate.toString("MM/dd/yyyy")
        val token = viewModel.getNewClubAt()
        classesOrAppointmentsLabel.text =
            if (showClasses) getString(R.string.classes) else getString(R.string.kidcare)
        classesResultsLabel.visibility = View.VISIBLE
        buttonFilterLayout.visibility = View.VISIBLE
        // showClasses decides whether gym classes or kid-care availability is fetched.
        // fillScheduleList reads the same flag, so it should not change between request and
        // display.
        if (showClasses) {
            viewModel.loadScheduleClasses(
                token,
                PACScheduleRequest(-1, formattedDate, formattedDate),
            )
        } else {
            viewModel.getKidCareAvailable(
                token,
                PACKidScheduleAvailabilityRequest(kidsSelected, formattedDate, duration),
            )
        }
    }

    private fun fillScheduleList() {
        classesOrAppointmentsLabel.text =
            if (showClasses) getString(R.string.classes) else getString(R.string.kidcare)
        classesResultsLabel.visibility = View.VISIBLE
        buttonFilterLayout.visibility = View.VISIBLE
        val scheduleCardList = if (showClasses) onScheduleDataReceived() else onKidScheduleDataReceived()

        setNumberOfResultsLabel(scheduleCardList.size)
        // A new adapter replaces the old one on every fill. The fragment receives its booking
        // callbacks.
        scheduleCardRecyclerView.adapter = ScheduleCardAdapter(
            scheduleCardList,
            this,
        )
        scheduleCardRecyclerView.visibility = View.VISIBLE
        dateLabel.visibility = View.VISIBLE

        // On an empty list the results recycler stays visible and one of the empty-state messages
        // is shown instead.
        if (scheduleCardList.size == 0) {
            checkWhichNoClassesMessageToShow()
            myScheduleCardRecyclerView.visibility = View.GONE
        } else {
            classesLayout.visibility = View.VISIBLE
            scheduleCardRecyclerView.visibility = View.VISIBLE
            myScheduleCardRecyclerView.visibility = View.GONE
            dateLabel.visibility = View.VISIBLE
            hideNoGymScheduleMessages()
        }
        // Runs on both branches, so the loading dialog closes whether or not results were found.
        hideLoadingDialog()
    }

    /**
     * For classes, the message depends on whether any filters are active. Kid care always uses the
     * same message.
     */
    private fun checkWhichNoClassesMessageToShow() {
        val count = viewModel.filterDelegate.currentState.count()
        if (showClasses) {
            if (count == 0) {
                showNoGymScheduleMessage(false)
            } else {
                showNoGymScheduleMessage(true)
            }
        } else {
            showNoGymScheduleMessage(true, true)
        }
    }

    private fun hideNoGymScheduleMessages() {
        noKidCareAvailableLayout.visibility = View.GONE
        noGymClassesNoFiltersLayout.visibility = View.GONE
        noGymClassesLayout.visibility = View.GONE
        noClassesProspectLayout.visibility = View.GONE
    }

}
