package com.tordezo.schedule.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tordezo.extensions.getDateOrdinally
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.models.locations.KidCareAvailability
import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.model.KidAppId
import com.tordezo.schedule.model.KidAppTracker
import com.tordezo.schedule.model.NameOnAppointment
import com.tordezo.ui.DatePickerFragment
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

@AndroidEntryPoint
class ScheduleFragment : Hilt_ScheduleFragment(), BookedAppointmentsCallback {

    private var tabPosition = 0

    private var kidCareAvailable: List<KidCareAvailability> = emptyList()
    private var kidsSelected: MutableList<PACKidsRequest> = mutableListOf()

    /**
     * Sent as the duration in every kid-care availability request.
     */
    private var duration = 60

    private lateinit var localDateToday: LocalDate
    private var currentDate: LocalDate? = null
    private lateinit var kidCareAppointments: List<KidAppointment>

    private lateinit var formattedDate: String
    private lateinit var datePickerView: AppCompatDialogFragment

    private lateinit var schedule: TabLayout.Tab
    private lateinit var calendarFragment: CalendarFragment

    private lateinit var buttonFilterLayout: ViewGroup
    private lateinit var classesOrAppointmentsLabel: TextView
    private lateinit var classesResultsLabel: TextView
    private lateinit var dateLabel: TextView
    private lateinit var myScheduleCardRecyclerView: RecyclerView
    private lateinit var noClassesClearFiltersButton: Button
    private lateinit var noClassesLayout: ViewGroup
    private lateinit var noClassesProspectLayout: ViewGroup
    private lateinit var scheduleCardRecyclerView: RecyclerView


    private fun observeKidDeleteSchedule() {
        viewModel.kidAppointmentDeleteData.observe(
            viewLifecycleOwner
        ) {
            when (it.isLoading) {
                false -> {
                    if (it.success) {
                        showSnackBar(getString(R.string.success_cancel))
                        // After a successful cancel, classes are reloaded for the single day
                        // shown, using it as both start and end.
                        viewModel.loadClasses(viewModel.newClubAt, formattedDate, formattedDate)
                    } else {
                        showSnackBar(getString(R.string.failure_cancel))
                    }
                    // The loading dialog is hidden whether the cancel succeeded or failed.
                    hideLoadingDialog()
                }
                else -> {
                    showLoadingDialog()
                }
            }
        }
    }

    private fun observeKidCare() {
        viewModel.kidCareAvailableData.observe(
            viewLifecycleOwner
        ) {
            when (it.isLoading) {
                false -> {
                    // Tab 1 shows the result count and the filter buttons.
                    if (tabPosition == 1) {
                        classesOrAppointmentsLabel.text = getString(R.string.my_appointments)
                        classesResultsLabel.visibility = View.VISIBLE
                        buttonFilterLayout.visibility = View.VISIBLE
                    }
                    kidCareAvailable = it.kidsCareAvailable
                    fillScheduleList()
                }
                else -> {
                    showLoadingDialog()
                }
            }
        }
    }

    private fun observeKidCareAppointment() {
        viewModel.kidAppointmentData.observe(
            viewLifecycleOwner
        ) {
            when (it.isLoading) {
                false -> {

                    // Compares by date only, so appointments earlier today are kept along with
                    // future ones.
                    kidCareAppointments =
                        it.kidAppointment.filter { kidAppointment -> LocalDateTime(kidAppointment.appointmentDate).toLocalDate() >= localDateToday }

                    val kidsCareAvailabilityRequest =
                        PACKidScheduleAvailabilityRequest(
                            kidsSelected,
                            formattedDate,
                            duration
                        )

                    // Availability is requested only once the appointments have loaded; the result
                    // arrives in observeKidCare.
                    viewModel.getKidCareAvailable(
                        viewModel.newClubAt,
                        kidsCareAvailabilityRequest
                    )
                    showNoClassesLayout(false)

                    // Tab 0 is the user's own schedule and hides the result count and filters.
                    if (tabPosition == 0)
                    {
                        classesOrAppointmentsLabel.text = getString(R.string.my_appointments)
                        classesOrAppointmentsLabel.visibility = View.VISIBLE
                        classesResultsLabel.visibility = View.GONE
                        buttonFilterLayout.visibility = View.GONE
                        fillMyCalendarList()
                    }
                }
                else -> {
                    showLoadingDialog()
                }
            }
        }
    }

    private fun setNumberOfResultsLabel(resultsCount: Int) {
        // Only exactly 1 is singular; 0 shows "0 Results".
        if (resultsCount == 1) {
            classesResultsLabel.text = "$resultsCount Result"
        } else {
            classesResultsLabel.text = "$resultsCount Results"
        }
    }

    private fun createPopUpViews() {
        createCancelClassPopUp()
        createCancelFitnessClassPopUp()
        createCancelKidCare()
        createCancelKidCareLate()
        createCancelPTPopUp()
    }

    private fun createDatePicker() {
        // The picker is created only while a fragment manager exists; otherwise datePickerView
        // stays unset.
        if (fragmentManager != null) {
            datePickerView = DatePickerFragment.newInstance(false)
            // The picker returns its result to this fragment under request code 12.
            datePickerView.setTargetFragment(this, 12)
        }
    }

    private fun setupDatePickerListeners() {
        calendarFragment
            .data.observe(
                viewLifecycleOwner
            ) {
                currentDate = it
                // Throws if the calendar emits a null date.
                dateLabel.text = getDateOrdinally(it!!)
                // Positions other than 0 and 1 update only the label.
                when (tabPosition) {
                    0 -> displayUserScheduleByDate()
                    1 -> displayGymScheduleByDate(it)
                }
            }
    }

    private fun setupClearFiltersButtonListener() {
        noClassesClearFiltersButton.setOnClickListener {
            // The message is hidden before the filters are cleared.
            hideNoGymScheduleMessages()
            viewModel.filterDelegate.clearAll()
        }
    }

    /**
     * Shows the no-classes message (or the prospect message) and hides the schedule views
     * when there is nothing to display
     */
    private fun showNoClassesLayout(noClassesToShow: Boolean) {
        // For prospects only the prospect layout is shown, and the other views are left as they
        // are whatever the flag says.
        when (viewModel.userIsProspect) {
            true -> noClassesProspectLayout.visibility = View.VISIBLE
            else -> {
                when (noClassesToShow) {
                    true -> {
                        noClassesLayout.visibility = View.VISIBLE
                        scheduleCardRecyclerView.visibility = View.GONE
                        myScheduleCardRecyclerView.visibility = View.GONE
                        dateLabel.visibility = View.GONE
                        classesOrAppointmentsLabel.visibility = View.GONE
                    }
                    else -> {
                        noClassesLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun isAM(time: LocalDateTime): Boolean {
        // Hours 0 to 11 count as AM, so 12:00 is PM.
        return time.hourOfDay < 12
    }

    /**
     * Builds one entry per kid-care slot. Appointments sharing the same date, duration and club
     * are merged into one entry whose names, kid ids and appointment ids are combined; lone
     * appointments are added in a second pass.
     */
    private fun combineNames(): List<NameOnAppointment> {
        val kidAppTracker: MutableList<KidAppTracker> = mutableListOf()
        val combinedKids: MutableList<NameOnAppointment> = mutableListOf()

        // Allows us to add additional appointments if there are multiple kids at one appointment time
        for (appointment in kidCareAppointments) {
            // Null fields fall back to defaults so trackers compare by value without nulls.
            val tracker = KidAppTracker(
                kidId = appointment.kidId ?: 0,
                appDate = appointment.appointmentDate ?: "",
                appDuration = appointment.appointmentDuration ?: 0,
                appClub = appointment.clubAt ?: "",
            )
            val alertKidAppId = KidAppId(appointment.kidAppointmentId ?: 0)
            val name = NameOnAppointment(
                kidAppointmentId = mutableListOf(alertKidAppId),
                kidId = mutableListOf(appointment.kidId ?: 0),
                firstName = appointment.firstName,
                lastName = appointment.lastName,
                appointmentDate = appointment.appointmentDate,
                appointmentDuration = appointment.appointmentDuration,
                clubAt = appointment.clubAt,
                clubName = appointment.clubName
            )
            // If there is already an item with this starting time then don't add it
            // if it isn't there then add it to the list
            if (!kidAppTracker.any { tracker.kidId == it.kidId && tracker.appClub == it.appClub && tracker.appDate == it.appDate && tracker.appDuration == it.appDuration }) {
                // If there is another kid at this appointment time
                // then add a name to it
                val addName =
                    kidCareAppointments.any { appointment.kidId != it.kidId && appointment.appointmentDate == it.appointmentDate && appointment.appointmentDuration == it.appointmentDuration && appointment.clubAt == it.clubAt }
                // Only slots with a second kid are added here; single-kid slots are added after
                // the loop.
                if (addName) {

                    kidCareAppointments.forEach() {
                        if (appointment.kidId != it.kidId && appointment.appointmentDate == it.appointmentDate && appointment.appointmentDuration == it.appointmentDuration && appointment.clubAt == it.clubAt) {
                            // The names are joined with commas, e.g. Ann at a slot with Ben and
                            // Cal becomes "Ann, Ben, Cal", with kid ids [1, 2, 3] and three
                            // appointment ids.
                            name.firstName += ", ${it.firstName}"
                            name.kidId.add(
                                it.kidId ?: 0
                            )
                            name.kidAppointmentId.add(
                                KidAppId(it.kidAppointmentId ?: 0)
                            )
                            // Each kid merged here gets a tracker entry, so when the outer loop
                            // reaches that kid's own appointment it is skipped rather than
                            // starting a duplicate group.
                            kidAppTracker.add(
                                KidAppTracker(
                                    kidId = it.kidId ?: 0,
                                    appDate = it.appointmentDate ?: "",
                                    appDuration = it.appointmentDuration ?: 0,
                                    appClub = it.clubAt ?: "",
                                )
                            )
                        }
                    }
                    combinedKids.add(name)
                }
                // The first kid of the slot is recorded after the others, so a repeat of the same
                // kid, club, date and duration is skipped.
                kidAppTracker.add(tracker)
            }

        }

        // Add all of the single kids
        kidCareAppointments.forEach() { kid ->
            if (!combinedKids.any { it.kidId.contains(kid.kidId) && it.appointmentDate == kid.appointmentDate && it.appointmentDuration == kid.appointmentDuration && it.clubAt == kid.clubAt }) {
                combinedKids.add(
                    NameOnAppointment(
                        kidAppointmentId = mutableListOf(KidAppId(kid.kidAppointmentId ?: 0)),
                        kidId = mutableListOf(kid.kidId ?: 0),
                        firstName = kid.firstName,
                        lastName = kid.lastName,
                        appointmentDate = kid.appointmentDate,
                        appointmentDuration = kid.appointmentDuration,
                        clubAt = kid.clubAt,
                        clubName = kid.clubName
                    )
                )
            }
        }

        // Returns a read-only copy of the built list.
        val names = combinedKids.toList()
        return names
    }

}
