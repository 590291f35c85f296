package com.tordezo.schedule.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.pac.models.members.Appointment
import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.model.ScheduleCardInfo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

@AndroidEntryPoint
class ScheduleFragment : AbstractVasaFragment(), BookedAppointmentsCallback {

    private var ptAppointments: List<Appointment> = emptyList()
    private var memberClassList: List<ScheduledVASAClass>? = null
    private var kidCareAppointments: List<KidAppointment>? = null
    private var scheduleList: List<Schedule>? = null

    private var tabPosition: Int = 0

    private lateinit var schedule: TabLayout.Tab

    private lateinit var buttonFilterLayout: ViewGroup
    private lateinit var classesOrAppointmentsLabel: TextView
    private lateinit var classesResultsLabel: TextView

    private lateinit var bookButton : RadioButton
    var startDate: String? = null
    var endDate: String? = null

    private lateinit var formattedDate : String

    private var localDateToday : LocalDate? = null


    private var kidsSelected: List<PACKidsRequest> = mutableListOf()
    private var duration: Int = 60

    private var hasAvailability: Boolean = true

    private var showClasses: Boolean = false

    private var gymLocation: String? = null

    /**
     * Request codes: 50 only hides the loading dialog, 56 and 65 reload data after a booking
     * screen returns, and 66 carries a card action. resultCode is ignored, so these branches also
     * run when the launched screen is backed out of.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            50 -> {
                hideLoadingDialog()
            }
            56 -> {
                viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )

                // Waits 500 ms after loadClasses before reloading the day's view. formattedDate
                // must already be set when this fires, or the lateinit read throws.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (showClasses) {
                        // The same date is passed as start and end, so the request covers one day.
                        val scheduleRequest = PACScheduleRequest(-1, formattedDate, formattedDate)
                        viewModel.loadScheduleClasses(viewModel.newClubAt, scheduleRequest)
                    } else {
                        // Uses the kid-care criteria last copied in observeFilters.
                        val kidAvailabilityRequest = PACKidScheduleAvailabilityRequest(kidsSelected, formattedDate, duration)
                        viewModel.getKidCareAvailable(viewModel.newClubAt, kidAvailabilityRequest)
                    }
                }, 500L)

            }
            65 -> {
                viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )

                // isAdded guards requireActivity, which throws once the fragment is detached.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        // The popup is shown 5 seconds later. The callback does not check isAdded
                        // again when it fires.
                        Handler(Looper.getMainLooper()).postDelayed({
                            saveAndShowPopupData()
                        }, 5000)
                    }
                }

                Handler(Looper.getMainLooper()).postDelayed({
                    if (showClasses) {
                        val scheduleRequest = PACScheduleRequest(-1, formattedDate, formattedDate)
                        viewModel.loadScheduleClasses(viewModel.newClubAt, scheduleRequest)
                    }
                }, 500L)

            }

            66 -> {
                val option = data?.getStringExtra("option")
                val dataString = data?.getStringExtra("data")
                // Gson returns null for a null "data" extra, so the "cancel" branch needs that
                // extra or the !! below throws.
                val dataObject = Gson().fromJson(dataString, ScheduleCardInfo::class.java)
                val position = data?.getStringExtra("position")

                when (option) {
                    "cancel" -> {
                        cancelButton(0, dataObject!!)
                    }
                    "change" -> {
                        val studioActivity = Intent(requireContext(), StudioBookStationScreen::class.java)
                        studioActivity.putExtra("data", Gson().toJson(dataObject))
                        // The result comes back through the 65 branch, which reloads classes and
                        // shows the popup.
                        startActivityForResult(studioActivity, 65)
                    }
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on the fragment's lifecycleScope, not the view's, so clearing continues after the
        // view is gone.
        clearFragmentCache(this)
    }

    private fun clearFragmentCache(fragment: Fragment) {
        fragment.lifecycleScope.launch {
            clearCache(fragment)
        }
    }

    private fun observeSystemError() {
        viewModel.systemErrorData.observe(viewLifecycleOwner) { state ->
            if (state.showSystemErrorDialog) {
                showSystemErrorDialog() {
                    viewModel.refreshServices()
                }
            }
        }

    }

    private fun observeFilters() {

        val pref = requireActivity().getSharedPreferences(
            "tordezo.filterstate",
            Context.MODE_PRIVATE
        )

        viewModel.filterData.observe(viewLifecycleOwner) { state ->
            setNumberOfFilters(state.count())

            // An empty clubId skips the whole update, including the tab refresh.
            if (state.gymLocation.clubId != ""){
                // A saved "savedClubId" preference wins over the filter's club. If both are
                // absent, toString() turns null into the text "null".
                viewModel.newClubAt = pref?.getString("savedClubId", state.gymLocation.clubId ?: gymLocation)
                    .toString()
                gymLocation = viewModel.getLocationById(viewModel.newClubAt)

                // currentState 0 means class filters. Any other value switches to kid care and
                // copies its criteria for later availability requests.
                if (state.currentState == 0) {
                    showClasses = true
                } else {
                    showClasses = false
                    duration = state.kidcareCriteria.duration
                    kidsSelected = state.kidcareCriteria.kidRequests
                    hasAvailability = state.kidcareCriteria.hasAvailability

                }

                // Tab 0 is the member's calendar and tab 1 is the gym schedule. Other positions
                // refresh nothing.
                when (tabPosition) {
                    0 -> {
                        showMyCalendar()
                    }

                    1 -> {
                        showGymSchedule()
                    }
                }
            }
        }

    }

    private fun observeGymScheduleClasses(){
        viewModel.scheduleClassData.observe(viewLifecycleOwner){ state ->
            if (!state.isLoading) {
                // The list is stored even on tab 0, so switching to tab 1 can use it.
                scheduleList = state.classes

                when (tabPosition) {
                    0 -> {

                    }

                    1 -> {
                        classesOrAppointmentsLabel.setText(getString(R.string.my_appointments))
                        classesResultsLabel.visibility = View.VISIBLE
                        buttonFilterLayout.visibility = View.VISIBLE
                        fillScheduleList()
                    }
                }
            }
        }
    }


    private fun observeMemberClasses() {
        viewModel.memberClassData.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                memberClassList = state.classes
                // Only keep kid care appointments from today onwards
                kidCareAppointments = state.kidAppointment.filter { kid ->
                    val kidLocalDate = LocalDateTime(kid.appointmentDate).toLocalDate()
                    // Comparison is by date only, so appointments earlier today are still kept.
                    kidLocalDate >= localDateToday
                }
                ptAppointments = state.ptAppointment

                // Any tab other than 0 rebuilds the schedule list, which also reflects the
                // member's bookings.
                when (tabPosition) {
                    0 -> {
                        classesOrAppointmentsLabel.setText(getString(R.string.my_appointments))
                        classesResultsLabel.visibility = View.GONE
                        buttonFilterLayout.visibility = View.GONE

                        fillMyCalendarList()
                    }
                    else -> {
                        fillScheduleList()
                    }
                }
            }
        }
    }

    private fun observeBookingSuccess() {
        viewModel.scheduleSuccessData.observe(viewLifecycleOwner) { state ->
            if (state.isLoading == false) {
                if (state.done == true) {

                    if (state.successMessage != null && !state.successMessage.isNullOrBlank()) {
                        // A confirmed booking and a waitlist entry use different dialogs with the
                        // same title and message.
                        if (!state.isWaitlisted) {
                            showClassSuccessDialog(
                                buttonTitle = null,
                                title = state.successTitle.uppercase(),
                                message = state.successMessage
                            )
                        } else {
                            showSuccessDialog(
                                buttonTitle = null,
                                title = state.successTitle.uppercase(),
                                message = state.successMessage
                            )
                        }
                    } else {
                        val message = getString(R.string.success_booking)
                        showSnackBar(message)
                    }

                    // After success the button is disabled and left checked so the class cannot be
                    // booked twice. On failure it is unchecked and re-enabled.
                    bookButton!!.text =
                        if (!state.isWaitlisted) getString(R.string.book_button_booked) else "WAITLISTED"
                    bookButton!!.isEnabled = false
                    bookButton!!.isChecked = true
                    // Reloads member classes so the calendar shows the new booking.
                    viewModel.loadClasses(viewModel.newClubAt, startDate, endDate)


                    incrementClassCount()

                } else {
                    if (state.errorMessage != null && !state.errorMessage.isNullOrBlank()) {
                        showCustomAlertDialog(getString(R.string.header_title), false, state.errorMessage ?: "", "", "", getString(
                            R.string.dismiss))
                    } else {
                        val message = getString(R.string.failure_booking)
                        showSnackBar(message)
                    }

                    bookButton!!.isChecked = false
                    bookButton!!.isEnabled = true
                }
                // The loading dialog is hidden once loading ends, whatever the outcome.
                hideLoadingDialog()
            }
        }
    }

    private fun observeDeleteSchedule() {
        viewModel.deleteScheduleData.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                if (state.success == true) {
                    val message = getString(R.string.success_cancel)
                    showSnackBar(message)
                    viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )

                } else {
                    val message = getString(R.string.failure_cancel)
                    showSnackBar(message)
                }
                hideLoadingDialog()
            }
        }
    }

    private fun observeDeletePT() {
        viewModel.deletePtAppointmentData.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                if (state.success == true) {
                    val message = getString(R.string.success_cancel)
                    showSnackBar(message)
                    viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )
                } else {
                    // A server error message is preferred over the generic failure text.
                    if (!state.errorMessage.isNullOrEmpty()) {
                        showSnackBar(state.errorMessage)
                    } else {
                        val message = getString(R.string.failure_cancel)
                        showSnackBar(message)
                    }
                }
                hideLoadingDialog()
            }
        }
    }

    private fun observeKidScheduleSuccess() {
        viewModel.kidAppointmentSuccessData.observe(viewLifecycleOwner) { state ->
            if (state.isLoading == false) {
                if (state.done == true) {
                    if (state.successMessage != null && !state.successMessage.isNullOrBlank()) {
                        showSnackBar(state.successMessage)
                    } else {
                        val message = getString(R.string.success_booking)
                        showSnackBar(message)
                    }

                    // Unlike class booking, the kid-care button text is uppercased and isChecked
                    // is not set on success.
                    bookButton!!.text = getString(R.string.book_button_booked).uppercase(Locale.getDefault())
                    bookButton!!.isEnabled = false

                    // Only kid appointments are reloaded after a kid-care booking.
                    viewModel.getKidAppointments(viewModel.newClubAt)
                } else {
                    if (state.errorMessage != null && !state.errorMessage.isNullOrBlank()) {
                        showCustomAlertDialog(
                            getString(R.string.header_title),
                            false,
                            state.errorMessage ?: "",
                            "",
                            "",
                            getString(R.string.dismiss)
                        )
                    } else {
                        val message = getString(R.string.failure_booking)
                        showSnackBar(message)
                    }

                    bookButton!!.isChecked = false
                    bookButton!!.isEnabled = true
                }
                hideLoadingDialog()
            } else {
                // This flow shows the loading dialog itself while loading. The class booking
                // observer does not.
                showLoadingDialog()
            }

        }
    }


}
