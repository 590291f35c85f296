package com.tordezo.schedule.ui

import com.google.android.material.tabs.TabLayout
import com.tordezo.AccountType
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.databinding.FragmentScheduleBinding
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.schedule.util.ScheduleFragmentUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.joda.time.LocalDateTime

// Builds the schedule cards from the member's data and decides whether a class is full or can be waitlisted.
// Declared with the fragment's other members:
//   val viewModel: ScheduleViewModel
//   private fun isAM(time: LocalDateTime): Boolean
@AndroidEntryPoint
class ScheduleFragment : BaseFragment<FragmentScheduleBinding>(), BookedAppointmentsCallback {

    private var schedule: TabLayout.Tab? = null

    private lateinit var memberClassList: List<ScheduledVASAClass>
    private lateinit var memberServices: List<MemberAmenity>
    private lateinit var scheduleList: List<Schedule>
    private var memberStatus: MemberAccountStatus? = null
    private var duration: Int = 60

    private var gymLocation: String? = null

    private fun onScheduleDataReceived(): MutableList<ScheduleCardInfo> {
        val list = arrayListOf<ScheduleCardInfo>()
        // Without a user state, an empty list is returned.
        viewModel.getUserState()?.let {

            for (workout in scheduleList) {
                // A null premium flag throws here.
                val premium =
                    workout.premium!!
                var isBooked = false
                var isCycleClass: Boolean?
                var hasRequiredServices = false
                var isWaitListed = false
                var isClassFull = false
                var isTimeLimitExpired = false
                var allowMemberScheduling = workout.allowMemberScheduling
                var position = 0

                // let's check if member has required services
                if(it.memberNumber.isNotBlank()) {
                    var memberHasRequiredRequiredServices = false
                    if(memberServices.isNotEmpty()){
                        // One matching service is enough. The member's service is trimmed before
                        // comparison, but the split entries are not. With no member services, the
                        // check stays false.
                        val requiredServices = workout.requiredServices?.split(",")
                        memberHasRequiredRequiredServices = memberServices.any { service ->
                            requiredServices?.contains(service.clubService?.trim()) ?: false
                        }
                    }
                    hasRequiredServices = memberHasRequiredRequiredServices

                    // check if class is full
                    isClassFull = workout?.let { isClassFull(it) } ?: true
                    // check if user is past the time limit
                    isTimeLimitExpired = workout?.let {
                        // A missing or blank start never counts as past the time limit.
                        if(it.start.isNullOrBlank()) false
                        else !ScheduleFragmentUtil.isWithinTimeLimit(
                            it.start ?: ""
                        )
                    } ?: true

                    // Any one of these conditions blocks scheduling, even when the workout itself
                    // allows member scheduling.
                    if (isTimeLimitExpired || isClassFull || !hasRequiredServices || it.accountType == AccountType.Prospect || memberStatus?.statusDescription == "Frozen") {
                        allowMemberScheduling = false
                    }
                } else {
                    // With a blank member number, no gates are applied, so allowMemberScheduling
                    // keeps the workout's own value and hasRequiredServices stays false.
                    isBooked = false
                    isWaitListed = false
                }

                // These force-unwraps throw when start or end is null. A blank value yields empty
                // time and AM/PM strings.
                val timeAmPm = if(workout.start?.isNotBlank()!!) {
                            if (isAM(LocalDateTime(workout.start))) getString(R.string.am) else getString(R.string.pm)
                        } else ""
                val time = if(workout.start?.isNotBlank()!!) LocalDateTime(workout.start).toString("h:mm", Locale.US)
                        else ""
                val endTimeAmPm = if(workout.end?.isNotBlank()!!) {
                            if (isAM(LocalDateTime(workout.end))) getString(R.string.am) else getString(R.string.pm)
                        } else ""
                val class_end = if(workout.end?.isNotBlank()!!) LocalDateTime(workout.end).toString("h:mm", Locale.US)
                        else ""
                // An entry whose memberIsWaitListed is null matches neither this loop nor the next
                // one, so it is neither booked nor waitlisted.
                memberClassList.forEach{
                    if (it.id == workout.classID && it.memberIsWaitListed == false){
                        isBooked = true
                    }
                }
                memberClassList.forEach {
                    if(it.id == workout.classID && it.memberIsWaitListed == true) {
                        isWaitListed = true
                    }
                }
                // When several entries share the class ID, the last one wins. A null position
                // becomes 0.
                memberClassList.forEach {
                    if(it.id == workout.classID) { position = it.waitListPosition ?: 0 }
                }

                isCycleClass = workout.className?.contains(getString(R.string.cycle_class))
                val scheduleTime = getString(R.string.time_stamp_schedules, time, timeAmPm,class_end,endTimeAmPm)
                val className = "${workout.className}"
                val instructor = if(workout.primaryInstructor.isNullOrBlank()) ""
                    else "Instructor: ${workout.primaryInstructor?.toTitleCase()}"
                val gymName = gymLocation
                val serviceRows = viewModel.getLocationByName(gymLocation)
                // A missing class ID is sent as -1 in workoutSize.
                val classId = workout.classID ?: -1

                list.add(
                    ScheduleCardInfo(
                        title = scheduleTime,
                        subTitle = className,
                        workoutInstructor = instructor,
                        workoutIsPremium = premium,
                        workoutVenue = gymName,
                        workoutSize = classId,
                        workoutReference = "isClasses",
                        memberCanSchedule = allowMemberScheduling ?: false,
                        isClassFull = isClassFull,
                        isBooked = isBooked,
                        isAppointment = false,
                        workoutLocation = serviceRows,
                        workoutStartDateString = workout.start,
                        workoutType = workout.classTypeName,
                        workoutMaxOccupants =  workout.maxClassSize,
                        workoutWaitlistMax = workout.waitlistSize,
                        workoutWaitlistCount = workout.waitlistCount,
                        workoutOccupancy = workout.attendeeCount,
                        workoutEstimatedLength = workout.duration,
                        workoutExerciseCount = workout.skillLevel, // used for skill level in this case
                        workoutExerciseCountLabel = getString(R.string.fitness),
                        workoutDescription = workout.classDescription,
                        memberHasRequiredService = hasRequiredServices,
                        isCycleClass = isCycleClass,
                        membershipType = memberStatus?.membershipType?.lowercase(),
                        isTimeLimitExceeded = isTimeLimitExpired,
                        allowMemberScheduling = workout.allowMemberScheduling?: false,
                        workoutVideos = workout.videoURL ?: emptyList(),
                        workoutImages = workout.imageURL ?: emptyList(),
                        classCanWaitList = classCanWaitList(memberStatus, workout),
                        isWaitListed = isWaitListed,
                        waitListPosition = position,
                        stationTemplateRowId = workout.stationTemplateRowId,
                        groupID = workout.groupID
                    )
                )
            }

        }
        return list
    }

    private fun isClassFull(scheduleClass: Schedule): Boolean {

        // check if user is logged in or guest
        if (memberStatus?.memberNumber == null) {
            // user is guest
            if ((scheduleClass.availableGuestSlots ?: 0) <= 0 && scheduleClass?.waitlistCount!! == scheduleClass?.waitlistSize!!
            ) {
                return true
            }

        } else {
            // user is logged in
            if ((scheduleClass.availableMemberSlots ?: 0) <= 0 && scheduleClass?.waitlistCount!! == scheduleClass?.waitlistSize!!
            ) {
                return true
            }

        }
        return false
    }

    private fun classCanWaitList(
        memberStatus: MemberAccountStatus?,
        scheduleClass: Schedule
    ): Boolean {

        // Only an explicit false premium flag stops this early. A null flag goes on to the
        // waitlist checks.
        if (scheduleClass.premium == false) return false

        var canWaitList = false

        // Any status without a member number, including a null status, is treated as a guest.
        val isGuest = memberStatus?.memberNumber == null
        // check if there is no waitlist or the waitlist is full
        if ((scheduleClass?.waitlistSize!! <= 0) || (scheduleClass?.waitlistCount!! >= scheduleClass?.waitlistSize!!)) {
            return canWaitList
        }

        if (isGuest) {
            // Waitlisting is offered only when the matching slot count is exactly 0. A null count
            // or any free slot returns false, because the class can still be booked directly.
            if (scheduleClass.availableGuestSlots == null || scheduleClass.availableGuestSlots != 0
            ) {
                return canWaitList
            }
        } else {
            if (scheduleClass.availableMemberSlots == null || scheduleClass.availableMemberSlots != 0
            ) {
                return canWaitList
            }
        }
        return true
    }
}
