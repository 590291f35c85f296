package com.tordezo.schedule.ui

import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.models.locations.KidCareAvailability
import com.tordezo.pac.models.members.Appointment
import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.model.BookedKidAppoinment
import com.tordezo.schedule.model.ScheduleCardInfo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class ScheduleFragment : BaseFragment(), BookedAppointmentsCallback {

    private var memberStatus: MemberAccountStatus? = null

    private lateinit var kidsAppointmentList: MutableList<ScheduleCardInfo>

    private lateinit var kidCareAppointments: List<KidAppointment>

    private var kidCareAvailable: List<KidCareAvailability> = listOf()

    private var ptAppointments: List<Appointment> = listOf()

    private var kidsSelected: List<PACKidsRequest> = ArrayList()

    private var duration: Int = 60

    private var hasAvailability: Boolean = true

    private var gymLocation: String? = null

    var startDate: String? = null
    var endDate: String? = null

    /**
     * Builds PT cards for appointments whose start date passes dateCheck. Missing ids, trainer ids
     * and durations fall back to 0, 0.0 and 30.
     */
    private fun onPtAppointmentDataReceived(): List<ScheduleCardInfo> {
        val bookedCards = arrayListOf<ScheduleCardInfo>()
        for (entry in ptAppointments) {

            val showCard = dateCheck(LocalDateTime(entry.startDate).toLocalDate())
            if (showCard) {
                val startTime =
                    LocalDateTime(entry.startDate).toString("h:mm", Locale.US)
                val endTime =
                    LocalDateTime(entry.endDate).toString("h:mmaa", Locale.US)
                val hoursCorrectionTime =
                    Minutes.minutesBetween(
                        LocalDateTime(),
                        LocalDateTime(entry.startDate)
                    ).minutes.toFloat() / 60.0

                // Cancellable only while the start is at least one whole minute ahead.
                // minutesBetween truncates, so a start 30 seconds away gives 0 and the card is not
                // cancellable.
                val isCancellable = !(0 >= hoursCorrectionTime)
                // Lowercased before capitalize so an all-caps name shows with only its first
                // letter upper case.
                val name = entry.resourceName?.lowercase() ?: ""
                val firstName = capitalize(name)

                bookedCards.add(
                    ScheduleCardInfo(
                        timeStamp = getString(
                            R.string.time_stamp_my_calendar,
                            startTime,
                            endTime
                        ),
                        subject = entry.serviceDescription.takeUnless { it.isNullOrBlank() }
                            ?: entry.subject,
                        details = if (!entry.resourceName.isNullOrBlank()) "Instructor: $firstName" else "",
                        serviceName = getString(R.string.personal_training),
                        location = viewModel.getLocationById(entry.clubAt ?: ""),
                        appointmentId = entry.appointmentId ?: 0,
                        appointmentType = "isPT",
                        isKidCareBookable = false,
                        isConflicting = false,
                        duration = entry.duration ?: 30,
                        isAppointmentCancellable = isCancellable,
                        clubLocationId = entry.clubAt,
                        startDate = entry.startDate,
                        trainerId = entry.resourceId ?: 0.0,
                        ptc = entry.isPtc ?: false
                    )
                )
            }
        }
        return bookedCards
    }

    /**
     * Builds one card per combined kid care booking whose date passes dateCheck, carrying all of
     * its appointment and kid ids.
     */
    private fun onKidAppointmentDataReceived(): List<ScheduleCardInfo> {
        // Rebuilt on every call so repeated loads do not add duplicate cards.
        kidsAppointmentList = mutableListOf()
        // combineNames is only called on a non-empty list. kidCareAppointments must be assigned
        // before this runs.
        val combined = if (kidCareAppointments.isNotEmpty()) combineNames() else listOf()
        for (entry in combined) {
            // Stays false when appointmentDate is blank, so those entries never produce a card.
            var showCard = false
            var appointmentEndTime: String
            var appointmentStartTime: String
            var isQualifiedForCancellation = false
            if (!entry.appointmentDate.isNullOrBlank()) {
                // Formatting and parsing back through MM/dd/yyyy drops the time of day, so
                // dateCheck sees only the calendar date.
                val formatter = DateTimeFormat.forPattern("MM/dd/yyyy")
                val appointmentDateString = LocalDateTime(entry.appointmentDate)
                    .toString("MM/dd/yyyy")
                val date =
                    LocalDate.parse(appointmentDateString, formatter)
                showCard = dateCheck(date)
                appointmentStartTime =
                    LocalDateTime.parse(entry.appointmentDate).toString(
                        "h:mm",
                        Locale.US
                    )
                appointmentEndTime =
                    LocalDateTime.parse(entry.appointmentDate)
                        .plusMinutes(entry.appointmentDuration ?: 60)
                        .toString("h:mmaa", Locale.US)

                val hoursCorrectionTime =
                    Minutes.minutesBetween(
                        LocalDateTime(),
                        LocalDateTime(entry.appointmentDate)
                    ).minutes.toFloat() / 60.0
                // This flag is the inverse of the PT rule: it is true once the start is less than
                // a minute away or already past, and the card uses its negation.
                isQualifiedForCancellation = (0 >= hoursCorrectionTime)
            } else {
                appointmentEndTime = ""
                appointmentStartTime = ""
            }

            if (showCard) {
                kidsAppointmentList.add(
                    ScheduleCardInfo(
                        timeStamp = "$appointmentStartTime - $appointmentEndTime",
                        subject = getString(R.string.kidcare),
                        details = entry.firstName,
                        location = entry.clubName?.trim(),
                        appointmentId = 0,
                        appointmentType = "isKidCare",
                        appointmentIds = entry.kidAppointmentId.toList(),
                        kidIds = entry.kidId,
                        isKidCareBookable = false,
                        isConflicting = false,
                        isAppointmentCancellable = !isQualifiedForCancellation,
                        clubLocationId = entry.clubAt,
                        startDate = entry.appointmentDate
                    )
                )
            }

        }
        return kidsAppointmentList
    }

    /**
     * Builds bookable kid care slot cards from kidCareAvailable. Slots that overlap a different
     * existing booking or lack room are left out.
     */
    private fun onKidScheduleDataReceived(): List<ScheduleCardInfo> {
        val bookedCards = arrayListOf<ScheduleCardInfo>()
        var position = 0
        val bookedKidAppointments =
            if (kidCareAppointments.isNotEmpty()) combineNames() else emptyList()
        for (entry in kidCareAvailable) {

            // startDate and endDate must be non-null; a null throws here.
            val startTimePeriod = if (!entry.startDate!!.isBlank())
                (if (isAM(LocalDateTime(entry.startDate))) "AM" else "PM")
            else ""
            val startTime = if (!entry.startDate!!.isBlank())
                LocalDateTime(entry.startDate).toString(
                    "h:mm",
                    Locale.US
                ) else ""

            val endTimePeriod = if (!entry.endDate!!.isBlank())
                (if (isAM(LocalDateTime(entry.endDate))) "AM" else "PM")
            else ""
            val endTime = if (!entry.endDate!!.isBlank())
                LocalDateTime(entry.endDate).toString(
                    "h:mm",
                    Locale.US
                ) else ""
            var isConflicting = false
            val infantSlots =
                "${getString(R.string.infants)}: ${entry.infantSlotsFilled}/${entry.infantSlotsAvailable}"
            val childSlots =
                "${getString(R.string.kids)}: ${entry.slotsFilled}/${entry.slotsAvailable}"

            var isBookable = true
            val startRangeTime = LocalDateTime.parse(entry.startDate)
            val endRangeTime = LocalDateTime.parse(entry.endDate)

            // Overlap checks run only when the member already has kid care bookings; otherwise
            // every slot with room is shown.
            if (kidCareAppointments.isNotEmpty()) {
                // Sorted so the kidIds list comparison below ignores selection order; kids with no
                // id count as 0.
                val selectedKids = kidsSelected.map { it.kidId ?: 0 }.sorted()
                val selectedBookedKidAppointment =
                    BookedKidAppoinment(
                        clubAt = viewModel.getLocationByName(gymLocation),
                        startDate = DateTime.parse(entry.startDate),
                        duration = Minutes.minutesBetween(
                            startRangeTime,
                            endRangeTime
                        ).minutes,
                        kidIds = selectedKids
                    )
                for (appointment in bookedKidAppointments) {
                    val existingBookedKidAppointment = BookedKidAppoinment(
                        clubAt = appointment.clubAt,
                        startDate = DateTime.parse(appointment.appointmentDate),
                        duration = Minutes.minutesBetween(
                            DateTime.parse(appointment.appointmentDate),
                            DateTime(appointment.appointmentDate).plusMinutes(appointment.appointmentDuration ?: 0)
                        ).minutes,
                        kidIds = appointment.kidId.sorted()
                    )
                    val selectedBookedKidAppointmentInterval =
                        Interval(
                            selectedBookedKidAppointment.startDate,
                            selectedBookedKidAppointment.startDate?.plusMinutes(
                                selectedBookedKidAppointment.duration
                            )
                        )
                    val exstingBookedKidAppointmentInterval =
                        Interval(
                            existingBookedKidAppointment.startDate,
                            existingBookedKidAppointment.startDate?.plusMinutes(
                                existingBookedKidAppointment.duration
                            )
                        )
                    val isOverlapping = selectedBookedKidAppointmentInterval.overlap(
                        exstingBookedKidAppointmentInterval
                    )
                    if (isOverlapping != null) {
                        // The same booking already exists: flag it but keep the slot; any other overlap hides it
                        isConflicting =
                            (existingBookedKidAppointment.startDate == selectedBookedKidAppointment.startDate &&
                                    existingBookedKidAppointment.startDate?.plusMinutes(
                                        existingBookedKidAppointment.duration
                                    ) ==
                                    selectedBookedKidAppointment.startDate?.plusMinutes(
                                        selectedBookedKidAppointment.duration
                                    ) &&
                                    existingBookedKidAppointment.kidIds == selectedBookedKidAppointment.kidIds &&
                                    existingBookedKidAppointment.clubAt == selectedBookedKidAppointment.clubAt)
                        if (!isConflicting) {
                            isBookable = false
                        }
                        // Only the first overlapping booking decides the slot; later bookings are
                        // never compared against it.
                        break
                    }
                }
            }

            // Hides slots without room for every selected kid. For example, 10 available, 9 filled
            // and 2 kids selected gives 1 < 2, so the slot is hidden. This applies only when
            // hasAvailability is set.
            if (hasAvailability && (entry.slotsAvailable - entry.slotsFilled < kidsSelected.size)) {
                isBookable = false
            }

            // Frozen accounts still see the slots but cannot book them; with no status loaded,
            // booking is allowed.
            val canBook = memberStatus?.statusDescription != "Frozen"

            if (isBookable) {
                bookedCards.add(
                    ScheduleCardInfo(
                        timeStamp = getString(
                            R.string.time_stamp_kid_care,
                            startTime,
                            startTimePeriod,
                            endTime,
                            endTimePeriod
                        ),
                        subject = getString(R.string.kidcare_availability),
                        details = "${infantSlots}    $childSlots",
                        location = gymLocation,
                        clubLocationId = viewModel.getLocationByName(gymLocation),
                        appointmentId = position,
                        appointmentType = "isKidCare",
                        isKidCareBookable = canBook,
                        isConflicting = isConflicting,
                        isAppointmentCancellable = false,
                        fee = getString(R.string.kidcare_fee)
                    )
                )
            }
            // Advanced for every availability entry, shown or not, so appointmentId is the index
            // into kidCareAvailable. If the second entry is hidden, the third card still gets 2.
            position++
        }
        return bookedCards
    }

}
