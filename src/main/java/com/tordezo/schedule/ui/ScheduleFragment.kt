/*
 * Shows a member's schedule in two tabs: My Calendar, which lists booked classes, kid care and
 * personal training within the startDate to endDate range, grouped by day; and Gym Schedule, which
 * lists one club's classes or kid care slots for the single date in formattedDate.
 * ScheduleViewModel LiveData feeds observers that copy results into fields such as scheduleList,
 * memberClassList, kidCareAppointments, ptAppointments and kidCareAvailable. The fill methods turn
 * those fields into ScheduleCardInfo lists through the on...Received builders and hand them to the
 * card adapters. Adapter taps come back through BookedAppointmentsCallback to book, cancel or
 * edit, which call the view model, whose result observers reload data and redraw. Setup runs in
 * order: onCreateView binds views, then the first non-loading data state registers observers once,
 * builds popups and tabs, and only then starts observing filters.
 */
package com.tordezo.schedule.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.getDateOrdinally
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.members.PACDeleteKidsAppointmentRequest
import com.tordezo.pac.members.PACToDeleteKidsRequest
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.locations.KidCareAvailability
import com.tordezo.pac.models.members.Appointment
import com.tordezo.pac.models.members.KidAppointment
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.adapter.MyScheduleDateAdapter
import com.tordezo.schedule.adapter.ScheduleCardAdapter
import com.tordezo.schedule.databinding.FragmentScheduleBinding
import com.tordezo.schedule.databinding.PopUpUpgradeMembershipBinding
import com.tordezo.schedule.model.BookedKidAppointment
import com.tordezo.schedule.model.FilterState
import com.tordezo.schedule.model.Kid
import com.tordezo.schedule.model.KidAppId
import com.tordezo.schedule.model.KidAppTracker
import com.tordezo.schedule.model.NameOnAppointment
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.schedule.util.ScheduleFragmentUtil
import com.tordezo.schedule.viewmodel.ScheduleViewModel
import com.tordezo.ui.DatePickerFragment
import com.tordezo.ui.components.WeekSelectorView
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.format.DateTimeFormatter

/**
 * Hilt supplies sharedPreferences and isBasicMembershipUseCase, while both view models come from
 * Koin's viewModel() delegate. Implementing BookedAppointmentsCallback lets ScheduleCardAdapter
 * and MyScheduleDateAdapter send every card button tap back to this fragment.
 */
@AndroidEntryPoint
class ScheduleFragment : Hilt_ScheduleFragment(), BookedAppointmentsCallback {
    private lateinit var binding: FragmentScheduleBinding

    /**
     * Read only by goToHomeGymScheduleTab for "savedClubId". observeFilters reads the same key
     * from a separate preferences file named "tordezo.filterstate".
     */
    @Inject
    lateinit var sharedPreferences : SharedPreferences

    /**
     * Called as a function when the Schedule tab opens in classes mode. If it returns true and the
     * member has no services, the upgrade popup is shown.
     */
    @Inject
    lateinit var isBasicMembershipUseCase: IsBasicMembershipUseCase
    private lateinit var dateLabel: TextView
    /**
     * Single day in MM/dd/yyyy used for every Gym Schedule and kid care request. onCreateView sets
     * it to today, displayGymScheduleByDate replaces it with the picked day, and bookKidcareClass
     * parses it back to build the booking time.
     */
    private lateinit var formattedDate: String
    private lateinit var scheduleCardRecyclerView: RecyclerView
    private lateinit var myScheduleCardRecyclerView: RecyclerView
    /**
     * Child fragment looked up by id in the inflated layout. Its data LiveData drives date
     * changes, and its view is shown only on the Schedule tab.
     */
    private lateinit var calendarFragment: CalendarFragment
    private lateinit var tabs: TabLayout

    /**
     * Created by renderScheduleTabs. showGymSchedule calls select() on it, so the tabs must be
     * built before any filter state is rendered.
     */
    private lateinit var schedule: TabLayout.Tab

    /**
     * Created by renderScheduleTabs as the first tab. showMyCalendar calls select() on it.
     */
    private lateinit var myCalendar: TabLayout.Tab

    private lateinit var classesLayout: LinearLayout
    private lateinit var noClassesLayout: ViewGroup
    private lateinit var buttonFilterLayout: ViewGroup
    private lateinit var noGymClassesLayout: ViewGroup
    private lateinit var noGymClassesNoFiltersLayout: ViewGroup
    private lateinit var noKidCareAvailableLayout: ViewGroup
    private lateinit var noClassesProspectLayout: ViewGroup
    private lateinit var filtersButton: TextView
    private lateinit var noClassesClearFiltersButton: Button
    private lateinit var classesOrAppointmentsLabel : TextView
    private lateinit var classesResultsLabel : TextView
    /**
     * Last card button the user tapped, set by bookButton and classDetails. The booking result
     * observers change its text and state through !!, so a tap must store it before a result
     * arrives.
     */
    private var bookButton: RadioButton? = null
    /**
     * Rebuilt on every loaded data state by createPopUpViews, and again by showPopUp just before
     * display, so the late-cancel message matches the current selection.
     */
    private lateinit var cancelClassPopup: DialogFragment
    private lateinit var cancelKidCarePopUp: DialogFragment
    private lateinit var cancelKidCareLatePopUp: DialogFragment
    private lateinit var cancelPtPopup: DialogFragment
    private lateinit var cancelFitnessClassPopup: DialogFragment
    /**
     * Assigned by createDatePicker with this fragment as target and DATE_PICKER_REQUEST_CODE.
     */
    private lateinit var datePickerView: AppCompatDialogFragment

    private var gymLocationList: List<GymLocation>? = null
    private lateinit var scheduleList: List<Schedule>
    private lateinit var memberClassList: List<ScheduledVASAClass>
    /**
     * Kid requests copied from the filter's kid care criteria. Its size is the number of places a
     * slot must still have, and it is sent with every availability and booking request.
     */
    private var kidsSelected : List<PACKidsRequest> = mutableListOf()
    /**
     * Always holds only appointments dated today or later, because every assignment filters by
     * localDateToday first.
     */
    private lateinit var kidCareAppointments: List<KidAppointment>
    private lateinit var memberServices: List<MemberAmenity>
    /**
     * Rebuilt on each call to onKidAppointmentDataReceived. bookKidcareClass calls that method
     * first, so it reads fresh values.
     */
    private lateinit var kidsAppointmentList: MutableList<ScheduleCardInfo>
    private var kidCareAvailable: List<KidCareAvailability> = emptyList()
    private var ptAppointments: List<Appointment> = emptyList()

    /**
     * Kid care booking length in minutes. It starts at 60 and is replaced by the filter's kid care
     * duration.
     */
    private var duration: Int = 60
    /**
     * When true, onKidScheduleDataReceived hides slots whose free places are fewer than the number
     * of selected kids.
     */
    private var hasAvailability = true

    val viewModel: ScheduleViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()


    /**
     * Last date delivered by calendarFragment.
     */
    var currentDate: LocalDate? = LocalDate.now()
    /**
     * Fixed when the fragment is created. Kid care appointments before this day are dropped.
     */
    var localDateToday = org.joda.time.LocalDate()
    /**
     * Card chosen in cancelButton. Every cancel popup's delete callback reads it, so it must be
     * assigned before any popup is shown.
     */
    private lateinit var myCalendarDataSelection: ScheduleCardInfo

    /**
     * Either MY_CALENDAR (0) or GYM_SCHEDULE (1). It is copied from and back into
     * viewModel.desiredTab, so the choice survives view recreation through the view model.
     */
    var tabPosition: Int = MY_CALENDAR
    /**
     * Display name of the selected club. viewModel.getLocationByName maps it back to the club id
     * used in clubAt fields and requests.
     */
    var gymLocation = ""
    /**
     * Picks what the Gym Schedule tab lists: true lists classes from scheduleList, false lists kid
     * care slots from kidCareAvailable.
     */
    var showClasses = true
    private var kidsOnFile = false
    /**
     * When true, onViewCreated sets a navigation destination and finishes the activity without
     * loading anything.
     */
    private var fromReschedule : Boolean? = false
    /**
     * Assigned only when the arguments bundle is not Bundle.EMPTY, yet read on every loaded data
     * state, so the fragment needs the arguments that newInstance supplies.
     */
    private lateinit var savedLocation: String
    private var memberStatus: MemberAccountStatus? = null
    private var locationsList: List<GymLocation> = emptyList()
    /**
     * Makes each observer register only once per view. onViewCreated resets it because a new view
     * needs its own observers.
     */
    private var observersRegistered = false

    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
    /**
     * My Calendar range in MM/dd/yyyy, sent to loadClasses and checked by dateCheck. While either
     * is blank, dateCheck rejects every date, so My Calendar builds no cards.
     */
    var startDate = ""
    var endDate = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding must exist before setupViewReferences copies its views into the lateinit fields.
        binding = FragmentScheduleBinding.inflate(inflater, container, false)
        // The cast throws if the layout has no CalendarFragment under that id.
        calendarFragment = childFragmentManager.findFragmentById(R.id.calendarFragment) as CalendarFragment

        val argumentsSafely = getArgumentsSafely()
        // getBoolean returns false when the key is missing, so a bundle without the flag loads the
        // schedule normally.
        if (argumentsSafely != Bundle.EMPTY) {
            savedLocation = argumentsSafely.getString(ARG_SAVED_LOCATION) ?: ""
            fromReschedule = argumentsSafely.getBoolean(ARG_FROM_RESCHEDULE)
        }
        setupViewReferences()

        // Registered before any data arrives so a system error is shown even on the first load.
        // The dialog's action calls refreshServices.
        observeSystemError()

        val calendar = LocalDate.now()
        dateLabel.text = getDateOrdinally(calendar)

        // Wrapping LocalDate() in LocalDate copies today's date. The result, for example
        // "03/09/2025", is the MM/dd/yyyy form that PACScheduleRequest expects.
        formattedDate = LocalDate(LocalDate()).toString("MM/dd/yyyy")

        scheduleCardRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        myScheduleCardRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super so the restored tab applies to everything set up later in this method.
        tabPosition = viewModel.desiredTab
        super.onViewCreated(view, savedInstanceState)
        // A recreated view gets fresh observers, so the guard starts over.
        observersRegistered = false


        if (isAdded) {
            // Runs saveAndShowPopupData five seconds later on the main looper.
            requireActivity().runOnUiThread { Handler(Looper.getMainLooper()).postDelayed({
                saveAndShowPopupData()
            }, 5000 ) }
        }
        // On a reschedule the fragment only hands off navigation and closes its activity.
        if(fromReschedule == true){
            sharedViewModel.setNavigationDestination(3)
            requireActivity().finish()
        } else {
            // Every non-loading state replaces all the cached lists. The observers, popups and
            // tabs below are set up here because they need those lists to exist.
            viewModel.data.observe(viewLifecycleOwner){dataState ->
                if (!dataState.isLoading){
                    trackPageView(requireActivity(), "Schedule; My Calendar")
                    gymLocationList = dataState.locations
                    scheduleList = dataState.classes
                    memberClassList = dataState.memberClasses
                    // Called with no argument. The result is overwritten by observeFilters once a
                    // club is in the filter state.
                    gymLocation = viewModel.getLocationById()
                    viewModel.setLocation(savedLocation)
                    memberServices = dataState.services
                    kidCareAppointments = dataState.kidAppointment
                        .filter { LocalDateTime(it.appointmentDate).toLocalDate() >= localDateToday }
                    tabPosition = viewModel.desiredTab
                    locationsList = dataState.locations
                    ptAppointments = dataState.ptAppointment
                    memberStatus = dataState.memberStatus
                    kidsOnFile = dataState.kidsOnFile

                    // With no kids on file, kid care mode makes no sense, so the filter is forced
                    // to classes and applied, which emits a new filterData state.
                    if (!kidsOnFile){
                        showClasses = true
                        viewModel.filterDelegate.pushPendingState(FilterState.SHOW_CLASSES)
                        viewModel.filterDelegate.applyPendingChanges()
                    }

                    // Registered only on the first loaded state. Later states refresh the fields
                    // but must not add duplicate observers.
                    if (!observersRegistered) {
                        observeGymScheduleClasses()
                        observeMemberClasses()
                        observeBookingSuccess()
                        observeDeleteSchedule()
                        observeKidCare()
                        observeKidCareAppointment()
                        observeKidScheduleSuccess()
                        observeKidDeleteSchedule()
                        observeDeletePT()
                    }

                    // Rebuilt each time so the popups use the current resources and selection.
                    createPopUpViews()

                    if (!observersRegistered) {
                        setupDatePickerListeners()
                    }

                    createDatePicker()

                    setupFiltersButtonListener()

                    setupClearFiltersButtonListener()


                    // Resets the button label to zero filters. observeFilters then writes the real
                    // count on its first emission.
                    setNumberOfFilters(0)

                    // Does nothing after the first call because tabs already exist.
                    renderScheduleTabs()

                    // Registered last because the filter handler selects tabs and fills lists,
                    // which need the tabs, popups and lists set up above.
                    if (!observersRegistered) {
                        observeFilters()
                        observersRegistered = true
                    }
                } else {
                    // Loading states only show the dialog. The fill methods and result observers
                    // hide it.
                    this@ScheduleFragment.showLoadingDialog()
                }
            }

        }
    }

    /**
     * Must run before any observer or listener touches these lateinit views, so onCreateView calls
     * it right after inflating.
     */
    private fun setupViewReferences() {
        tabs = binding.scheduleTabs
        classesLayout = binding.classesLayout
        scheduleCardRecyclerView = binding.scheduleCardRecyclerView
        myScheduleCardRecyclerView = binding.myScheduleCardRecyclerView
        classesOrAppointmentsLabel = binding.appointmentOrClassLabel
        classesResultsLabel = binding.classesResultsLabel
        dateLabel = binding.dateLabel
        noClassesLayout = binding.noClassesLayout
        buttonFilterLayout = binding.buttonFilterLayout
        filtersButton = binding.filtersButton
        noGymClassesLayout = binding.noGymClassesAvailableLayout
        noClassesClearFiltersButton = binding.noClassesClearFiltersButton
        noGymClassesNoFiltersLayout = binding.noGymClassesNoFiltersLayout
        noKidCareAvailableLayout = binding.noKidcareAvailableLayout
        noClassesProspectLayout = binding.noClassesProspectLayout
    }

    /**
     * Sorts activity results by request code. BOOKED_CLASS and BOOKED_STATION reload data because
     * a booking may have changed on the other screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FILTER_RESULT_REQUEST_CODE -> {
                // Returning from filters only clears the loading dialog. The new filter state
                // arrives through observeFilters.
                hideLoadingDialog()
            }
            BOOKED_CLASS -> {
                // Reloads the member's calendar range first. Gym data is requested 500 ms later
                // for the current formattedDate.
                viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )

                Handler(Looper.getMainLooper()).postDelayed({
                    if (showClasses) {
                        val scheduleRequest = PACScheduleRequest(-1, formattedDate, formattedDate)
                        viewModel.loadScheduleClasses(viewModel.newClubAt, scheduleRequest)
                    } else {
                        val kidAvailabilityRequest = PACKidScheduleAvailabilityRequest(kidsSelected, formattedDate, duration)
                        viewModel.getKidCareAvailable(viewModel.newClubAt, kidAvailabilityRequest)
                    }
                }, 500L)

            }
            BOOKED_STATION -> {
                // Same reload as BOOKED_CLASS, but it also repeats the five-second
                // saveAndShowPopupData post, and the delayed reload covers only classes.
                viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )

                if (isAdded) {
                    requireActivity().runOnUiThread {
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

            // The edit screen returns an option string and the card as JSON. "cancel" runs the
            // normal cancelButton flow on the decoded card, and "change" opens the station screen,
            // whose result arrives as BOOKED_STATION.
            EDIT_BOOKING -> {
                val option = data?.getStringExtra("option")
                val dataString = data?.getStringExtra("data")
                val dataObject = Gson().fromJson(dataString, ScheduleCardInfo::class.java)
                val position = data?.getStringExtra("position")

                when (option) {
                    "cancel" -> {
                        // The !! throws if the result has no "data" extra, because fromJson then
                        // yields null.
                        cancelButton(0, dataObject!!)
                    }
                    "change" -> {
                        val studioActivity = Intent(requireContext(), StudioBookStationScreen::class.java)
                        studioActivity.putExtra("data", Gson().toJson(dataObject))
                        startActivityForResult(studioActivity, BOOKED_STATION)
                    }
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is destroyed, using the fragment's own lifecycleScope rather than
        // the view's.
        clearFragmentCache(this)
    }

    /**
     * The top-level function has the same name, so the call inside is fully qualified; an
     * unqualified call would resolve to this member and recurse.
     */
    private fun clearFragmentCache(fragment: Fragment) {
        fragment.lifecycleScope.launch {
            com.tordezo.schedule.ui.clearFragmentCache(fragment)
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

    /**
     * Keeps every filter emission in sync with the UI: it updates the filter count, club id, club
     * name and mode, then redraws the current tab.
     */
    private fun observeFilters() {

        val pref = requireActivity().getSharedPreferences(
            "tordezo.filterstate",
            Context.MODE_PRIVATE
        )

        viewModel.filterData.observe(viewLifecycleOwner) { state ->
            setNumberOfFilters(state.count())

            // The count label above updates for every state, but the club, mode and redraw steps
            // run only for states whose gymLocation carries a clubId.
            if (state.gymLocation.clubId != ""){
                // A stored "savedClubId" takes priority. The filter's club id is used only when
                // that key is missing, and gymLocation only when the club id is null.
                viewModel.newClubAt = pref?.getString("savedClubId", state.gymLocation.clubId ?: gymLocation)
                    .toString()
                gymLocation = viewModel.getLocationById(viewModel.newClubAt)

                if (state.currentState == FilterState.SHOW_CLASSES) {
                    showClasses = true
                } else {
                    showClasses = false
                    // Kid care mode copies duration, kids and the availability flag from the
                    // criteria. Classes mode leaves the last kid care values untouched.
                    duration = state.kidcareCriteria.duration
                    kidsSelected = state.kidcareCriteria.kidRequests
                    hasAvailability = state.kidcareCriteria.hasAvailability

                }

                // Redraws from cached lists rather than requesting data. Both show methods also
                // select their tab, which fires the tab listener.
                when (tabPosition) {
                    MY_CALENDAR -> {
                        showMyCalendar()
                    }

                    GYM_SCHEDULE -> {
                        showGymSchedule()
                    }
                }
            }
        }

    }

    /**
     * Stores every loaded gym day. Cards are rebuilt only while Gym Schedule is showing; on My
     * Calendar the list waits until that tab is next shown.
     */
    private fun observeGymScheduleClasses(){
        viewModel.scheduleClassData.observe(viewLifecycleOwner){ state ->
            if (!state.isLoading) {
                scheduleList = state.classes

                when (tabPosition) {
                    MY_CALENDAR -> {

                    }

                    GYM_SCHEDULE -> {
                        // fillScheduleList overwrites this label right away with the classes or
                        // kid care title.
                        classesOrAppointmentsLabel.setText(getString(R.string.my_appointments))
                        classesResultsLabel.visibility = View.VISIBLE
                        buttonFilterLayout.visibility = View.VISIBLE
                        fillScheduleList()
                    }
                }
            }
        }
    }


    /**
     * Member bookings affect both tabs: My Calendar lists them, and Gym Schedule uses them to mark
     * classes as booked or waitlisted.
     */
    private fun observeMemberClasses() {
        viewModel.memberClassData.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                memberClassList = state.classes
                // Only keep kid care appointments from today onwards
                kidCareAppointments = state.kidAppointment.filter { kid ->
                    val kidLocalDate = LocalDateTime(kid.appointmentDate).toLocalDate()
                    kidLocalDate >= localDateToday
                }
                // Holds PT appointments only until the next load; they are never date-filtered
                // here because onPtAppointmentDataReceived applies dateCheck.
                ptAppointments = state.ptAppointment

                when (tabPosition) {
                    MY_CALENDAR -> {
                        classesOrAppointmentsLabel.setText(getString(R.string.my_appointments))
                        classesResultsLabel.visibility = View.GONE
                        buttonFilterLayout.visibility = View.GONE

                        fillMyCalendarList()
                    }
                    else -> {
                        // Gym Schedule cards are rebuilt so their booked and waitlist flags
                        // reflect the updated member classes.
                        fillScheduleList()
                    }
                }
            }
        }
    }

    /**
     * Handles the result of viewModel.addClass. A server message picks a waitlist dialog or a
     * success dialog; without one, a generic snackbar is shown.
     */
    private fun observeBookingSuccess() {
        viewModel.scheduleSuccessData.observe(viewLifecycleOwner) { state ->
            if (state.isLoading == false) {
                if (state.done == true) {

                    if (state.successMessage != null && !state.successMessage.isNullOrBlank()) {
                        if (!state.isWaitlisted) {
                            showClassSuccessDialog(
                                dismissCallBack = null,
                                title = state.successTitle.uppercase(),
                                description = state.successMessage
                            )
                        } else {
                            showSuccessDialog(
                                dismissCallBack = null,
                                title = state.successTitle.uppercase(),
                                description = state.successMessage
                            )
                        }
                    } else {
                        val message = getString(R.string.success_booking)
                        showSnackBar(message)
                    }

                    // The tapped button becomes a disabled, checked "booked" or "WAITLISTED"
                    // label, and the calendar reload then brings the new booking in.
                    bookButton!!.text =
                        if (!state.isWaitlisted) getString(R.string.book_button_booked) else "WAITLISTED"
                    bookButton!!.isEnabled = false
                    bookButton!!.isChecked = true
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

                    // On failure the button returns to an enabled, unchecked state so the member
                    // can try again.
                    bookButton!!.isChecked = false
                    bookButton!!.isEnabled = true
                }
                hideLoadingDialog()
            }
        }
    }

    /**
     * Handles class cancellations. On success the calendar range is reloaded, and memberClassData
     * then redraws the lists.
     */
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

    /**
     * A PT cancel failure shows the server's error text when one is given, and the generic failure
     * text otherwise.
     */
    private fun observeDeletePT() {
        viewModel.deletePtAppointmentData.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) {
                if (state.success == true) {
                    val message = getString(R.string.success_cancel)
                    showSnackBar(message)
                    viewModel.loadClasses(viewModel.newClubAt, startDate, endDate )
                } else {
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

    /**
     * Handles kid care bookings. On success it reloads kid appointments, whose observer then
     * requests fresh availability, so the booked slot updates on both tabs.
     */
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

                    bookButton!!.text = getString(R.string.book_button_booked).uppercase(Locale.getDefault())
                    bookButton!!.isEnabled = false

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
                showLoadingDialog()
            }

        }
    }


    /**
     * After a kid care cancel it reloads loadClasses for formattedDate alone, not for the
     * startDate to endDate range.
     */
    private fun observeKidDeleteSchedule() {
        viewModel.kidAppointmentDeleteData.observe(
            viewLifecycleOwner
        ) {
            when (it.isLoading) {
                false -> {
                    if (it.success) {
                        showSnackBar(getString(R.string.success_cancel))
                        viewModel.loadClasses(viewModel.newClubAt, formattedDate, formattedDate)
                    } else {
                        showSnackBar(getString(R.string.failure_cancel))
                    }
                    hideLoadingDialog()
                }
                else -> {
                    showLoadingDialog()
                }
            }
        }
    }

    /**
     * Stores each availability result and rebuilds the gym list. fillScheduleList still checks
     * showClasses, so in classes mode these slots are not shown.
     */
    private fun observeKidCare() {
        viewModel.kidCareAvailableData.observe(
            viewLifecycleOwner
        ) {
            when (it.isLoading) {
                false -> {
                    if (tabPosition == GYM_SCHEDULE) {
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

    /**
     * Each new kid appointment list starts an availability request for formattedDate, so conflicts
     * and capacity are checked against current bookings.
     */
    private fun observeKidCareAppointment() {
        viewModel.kidAppointmentData.observe(
            viewLifecycleOwner
        ) {
            when (it.isLoading) {
                false -> {

                    kidCareAppointments =
                        it.kidAppointment.filter { kidAppointment -> LocalDateTime(kidAppointment.appointmentDate).toLocalDate() >= localDateToday }

                    val kidsCareAvailabilityRequest =
                        PACKidScheduleAvailabilityRequest(
                            kidsSelected,
                            formattedDate,
                            duration
                        )

                    viewModel.getKidCareAvailable(
                        viewModel.newClubAt,
                        kidsCareAvailabilityRequest
                    )
                    // Hides the empty message before the new data arrives.
                    showNoClassesLayout(false)

                    if (tabPosition == MY_CALENDAR)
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

    /**
     * Picks singular or plural: 1 gives "1 Result", while 0 or 2 give "0 Results" or "2 Results".
     */
    private fun setNumberOfResultsLabel(resultsCount: Int) {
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
        // Uses the deprecated fragmentManager, which is non-null only while the fragment is
        // attached.
        if (fragmentManager != null) {
            datePickerView = DatePickerFragment.newInstance(false)
            datePickerView.setTargetFragment(this, DATE_PICKER_REQUEST_CODE)
        }
    }

    /**
     * Each date picked in calendarFragment updates the label. My Calendar reloads its range; Gym
     * Schedule reloads the picked day.
     */
    private fun setupDatePickerListeners() {
        calendarFragment
            .data.observe(
                viewLifecycleOwner
            ) {
                currentDate = it
                // The !! throws if calendarFragment ever emits null.
                dateLabel.text = getDateOrdinally(it!!)
                when (tabPosition) {
                    MY_CALENDAR -> displayUserScheduleByDate()
                    GYM_SCHEDULE -> displayGymScheduleByDate(it)
                }
            }
    }

    /**
     * Clearing filters hides every empty-state message first. The cleared state then comes back
     * through observeFilters.
     */
    private fun setupClearFiltersButtonListener() {
        noClassesClearFiltersButton.setOnClickListener {
            hideNoGymScheduleMessages()
            viewModel.filterDelegate.clearAll()
        }
    }

    /**
     * Shows the no-classes message (or the prospect message) and hides the schedule views
     * when there is nothing to display
     */
    private fun showNoClassesLayout(noClassesToShow: Boolean) {
        // A prospect always gets the prospect layout, whatever noClassesToShow says, and the other
        // views are left as they are.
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

    /**
     * Hours 0 to 11 count as AM, so 11:59 is AM and 12:00 is PM.
     */
    private fun isAM(time: LocalDateTime): Boolean {
        return time.hourOfDay < 12
    }

    /**
     * Merges appointments that share the same date, duration and club but belong to different kids
     * into one entry with names joined by ", ". Given kid 1 and kid 2 both at 9:00 for 60 minutes
     * at one club, plus kid 3 at 10:00, the loop builds one entry "Kid1, Kid2" with kidId [1,2]
     * and kidAppointmentId for both. It then adds kid 3 alone in the second loop, returning two
     * entries.
     */
    private fun combineNames(): List<NameOnAppointment> {
        val kidAppTracker: MutableList<KidAppTracker> = mutableListOf()
        val combinedKids: MutableList<NameOnAppointment> = mutableListOf()

        // Allows us to add additional appointments if there are multiple kids at one appointment time
        for (appointment in kidCareAppointments) {
            // Key used to skip appointments already folded into an earlier combined entry. Null
            // fields become 0 or "" so the comparison always has values.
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
                // Only appointments that have a partner create a combined entry here. Single kids
                // are added by the loop below.
                if (addName) {

                    kidCareAppointments.forEach() {
                        if (appointment.kidId != it.kidId && appointment.appointmentDate == it.appointmentDate && appointment.appointmentDuration == it.appointmentDuration && appointment.clubAt == it.clubAt) {
                            name.firstName += ", ${it.firstName}"
                            name.kidId.add(
                                it.kidId ?: 0
                            )
                            name.kidAppointmentId.add(
                                KidAppId(it.kidAppointmentId ?: 0)
                            )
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
                // The current appointment is tracked after its partners, so neither it nor they
                // start a second combined entry.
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

        return combinedKids.toList()
    }

    /**
     * Builds PT cards for appointments that start within the calendar range. Start time has no
     * period and end time has one, giving labels like "9:00" and "10:00AM" for the
     * time_stamp_my_calendar string.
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
                // Hours from now until the start: 90 minutes ahead gives 1.5. Any start at or
                // before now gives zero or less.
                val hoursCorrectionTime =
                    Minutes.minutesBetween(
                        LocalDateTime(),
                        LocalDateTime(entry.startDate)
                    ).minutes.toFloat() / 60.0

                // Only appointments that start strictly after now can be cancelled.
                val isCancellable = !(0 >= hoursCorrectionTime)
                val name = entry.resourceName?.lowercase() ?: ""
                // resourceName is lowercased first, so an all-caps name comes out with only each
                // word's first letter capitalised.
                val firstName = capitalize(name)

                bookedCards.add(
                    ScheduleCardInfo(
                        dailyTaskTime = getString(
                            R.string.time_stamp_my_calendar,
                            startTime,
                            endTime
                        ),
                        classType = entry.serviceDescription.takeUnless { it.isNullOrBlank() }
                            ?: entry.subject,
                        instructorOrRegisteredKidsLabel = if (!entry.resourceName.isNullOrBlank()) "Instructor: $firstName" else "",
                        appointmentTitle = getString(R.string.personal_training),
                        locationLabel = viewModel.getLocationById(entry.clubAt ?: ""),
                        classId = entry.appointmentId ?: 0,
                        isKidCare = "isPT",
                        bookButton = false,
                        classBooked = false,
                        classDuration = entry.duration ?: 30,
                        cancelButton = isCancellable,
                        clubAt = entry.clubAt,
                        startDate = entry.startDate,
                        trainerId = entry.resourceId ?: 0.0,
                        isPTC = entry.isPtc ?: false
                    )
                )
            }
        }
        return bookedCards
    }

    /**
     * Builds My Calendar kid care cards from the combined appointments within the date range. A
     * 9:00 start with a 90-minute duration gives "9:00 - 10:30AM"; a null duration counts as 60
     * minutes.
     */
    private fun onKidAppointmentDataReceived(): List<ScheduleCardInfo> {
        kidsAppointmentList = mutableListOf()
        val combined = if (kidCareAppointments.isNotEmpty()) combineNames() else listOf()
        for (entry in combined) {
            var showCard = false
            var appointmentEndTime: String
            var appointmentStartTime: String
            var isQualifiedForCancellation = false
            // A blank date leaves showCard false, so that entry gets no card.
            if (!entry.appointmentDate.isNullOrBlank()) {
                val formatter = DateTimeFormat.forPattern("MM/dd/yyyy")
                // Converting to an MM/dd/yyyy string and parsing it back drops the time, so
                // dateCheck compares days only.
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
                // True when the start is now or past. The card sets cancelButton to the opposite,
                // so only future appointments offer cancel.
                isQualifiedForCancellation = (0 >= hoursCorrectionTime)
            } else {
                appointmentEndTime = ""
                appointmentStartTime = ""
            }

            if (showCard) {
                kidsAppointmentList.add(
                    ScheduleCardInfo(
                        dailyTaskTime = "$appointmentStartTime - $appointmentEndTime",
                        appointmentTitle = getString(R.string.kidcare),
                        instructorOrRegisteredKidsLabel = entry.firstName,
                        locationLabel = entry.clubName?.trim(),
                        classId = 0,
                        isKidCare = "isKidCare",
                        kidAppIds = entry.kidAppointmentId.toList(),
                        kidIds = entry.kidId,
                        bookButton = false,
                        classBooked = false,
                        cancelButton = !isQualifiedForCancellation,
                        clubAt = entry.clubAt,
                        startDate = entry.appointmentDate
                    )
                )
            }

        }
        return kidsAppointmentList
    }

    /**
     * Turns kid care slots for formattedDate into Gym Schedule cards. A slot is hidden when it
     * overlaps an existing booking that is not the same booking, or when it lacks places for all
     * selected kids. A slot matching an existing booking exactly stays visible with classBooked
     * set.
     */
    private fun onKidScheduleDataReceived(): List<ScheduleCardInfo> {
        val bookedCards = arrayListOf<ScheduleCardInfo>()
        var position = 0
        val bookedKidAppointments =
            if (kidCareAppointments.isNotEmpty()) combineNames() else emptyList()
        for (entry in kidCareAvailable) {

            // The !! throws for a null startDate. A blank one yields empty time and period text.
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

            if (kidCareAppointments.isNotEmpty()) {
                // Sorted so the list comparison below matches the same kids in any order.
                val selectedKids = kidsSelected.map { it.kidId ?: 0 }.sorted()
                val selectedBookedKidAppointment =
                    BookedKidAppointment(
                        clubAt = viewModel.getLocationByName(gymLocation),
                        startDate = DateTime.parse(entry.startDate),
                        duration = Minutes.minutesBetween(
                            startRangeTime,
                            endRangeTime
                        ).minutes,
                        kidIds = selectedKids
                    )
                // Compares the slot with booked appointments in order and stops at the first one
                // that overlaps. Joda's overlap returns null for intervals that only touch, so a
                // 10:00 slot beside a booking ending at 10:00 counts as free.
                for (appointment in bookedKidAppointments) {
                    val existingBookedKidAppointment = BookedKidAppointment(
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
                    val existingBookedKidAppointmentInterval =
                        Interval(
                            existingBookedKidAppointment.startDate,
                            existingBookedKidAppointment.startDate?.plusMinutes(
                                existingBookedKidAppointment.duration
                            )
                        )
                    val isOverlapping = selectedBookedKidAppointmentInterval.overlap(
                        existingBookedKidAppointmentInterval
                    )
                    // Example: selected kids [1,2] for 9:00 to 10:00 at the same club as a booking
                    // of [1,2] for 9:00 to 10:00 gives a conflict, and the card shows as booked. A
                    // booking of [1] for 9:30 to 10:30 overlaps without matching, so the slot is
                    // hidden.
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
                        break
                    }
                }
            }

            // With 10 places and 9 filled, one place remains; choosing two kids gives 1 < 2, so
            // the slot is hidden while hasAvailability is true.
            if (hasAvailability && (entry.slotsAvailable - entry.slotsFilled < kidsSelected.size)) {
                isBookable = false
            }

            // Frozen members still see slots, but without a book button.
            val canBook = memberStatus?.statusDescription != "Frozen"

            if (isBookable) {
                bookedCards.add(
                    ScheduleCardInfo(
                        dailyTaskTime = getString(
                            R.string.time_stamp_kid_care,
                            startTime,
                            startTimePeriod,
                            endTime,
                            endTimePeriod
                        ),
                        appointmentTitle = getString(R.string.kidcare_availability),
                        instructorOrRegisteredKidsLabel = "${infantSlots}    $childSlots",
                        locationLabel = gymLocation,
                        clubAt = viewModel.getLocationByName(gymLocation),
                        classId = position,
                        isKidCare = "isKidCare",
                        bookButton = canBook,
                        classBooked = isConflicting,
                        cancelButton = false,
                        subDescription = getString(R.string.kidcare_fee)
                    )
                )
            }
            // Counts every slot, including hidden ones, so classId is the slot's index in
            // kidCareAvailable.
            position++
        }
        return bookedCards
    }

    /**
     * Builds Gym Schedule class cards. Without viewModel.userState it returns an empty list. For
     * members it works out whether booking is allowed from services, capacity, start-time limit,
     * account type and frozen status.
     */
    private fun onScheduleDataReceived(): MutableList<ScheduleCardInfo> {
        val list = arrayListOf<ScheduleCardInfo>()
        viewModel.userState?.let {

            for (workout in scheduleList) {
                // The !! throws if a class has no premium value.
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
                    var memberHasRequiredServices = false
                    if(memberServices.isNotEmpty()){
                        // requiredServices is split on commas without trimming, and each member
                        // service is trimmed before the exact match. "Spin,Yoga" matches a member
                        // service of " Yoga ".
                        val requiredServices = workout.requiredServices?.split(",")
                        memberHasRequiredServices = memberServices.any { service ->
                            requiredServices?.contains(service.clubService?.trim()) ?: false
                        }
                    }
                    hasRequiredServices = memberHasRequiredServices

                    // check if class is full
                    isClassFull = workout?.let { isClassFull(it) } ?: true
                    // check if user is past the time limit
                    isTimeLimitExpired = workout?.let {
                        if(it.start.isNullOrBlank()) false
                        else !ScheduleFragmentUtil.isWithinTimeLimit(
                            it.start ?: ""
                        )
                    } ?: true

                    // Any one of these conditions turns the book button off. Later, bookButton on
                    // the card uses this adjusted value while allowMemberScheduling keeps the
                    // class's raw value.
                    if (isTimeLimitExpired || isClassFull || !hasRequiredServices || it.accountType == AccountType.Prospect || memberStatus?.statusDescription == "Frozen") {
                        allowMemberScheduling = false
                    }
                } else {
                    isBooked = false
                    isWaitListed = false
                }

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
                // Booked and waitlisted are set by separate passes over the member's classes. The
                // position comes from the last matching entry, with null treated as 0.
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
                memberClassList.forEach {
                    if(it.id == workout.classID) { position = it.waitListPosition ?: 0 }
                }

                // Marks group fitness cards by checking whether the class name contains the
                // cycle_class resource text.
                isCycleClass = workout.className?.contains(getString(R.string.cycle_class))
                val scheduleTime = getString(R.string.time_stamp_schedules, time, timeAmPm,class_end,endTimeAmPm)
                val className = "${workout.className}"
                val instructor = if(workout.primaryInstructor.isNullOrBlank()) ""
                    else "Instructor: ${workout.primaryInstructor?.toTitleCase()}"
                val gymName = gymLocation
                val clubAt = viewModel.getLocationByName(gymLocation)
                val classId = workout.classID ?: -1

                list.add(
                    ScheduleCardInfo(
                        dailyTaskTime = scheduleTime,
                        appointmentTitle = className,
                        instructorOrRegisteredKidsLabel = instructor,
                        isPremium = premium,
                        locationLabel = gymName,
                        classId = classId,
                        isKidCare = "isClasses",
                        bookButton = allowMemberScheduling ?: false,
                        fullLabel = isClassFull,
                        classBooked = isBooked,
                        cancelButton = false,
                        clubAt = clubAt,
                        startDate = workout.start,
                        classType = workout.classTypeName,
                        maxSpots =  workout.maxClassSize,
                        waitlistSize = workout.waitlistSize,
                        waitlistCount = workout.waitlistCount,
                        availableSpots = workout.attendeeCount,
                        classDuration = workout.duration,
                        intensity = workout.skillLevel, // used for skill level in this case
                        membership = getString(R.string.fitness),
                        description = workout.classDescription,
                        hasRequiredBundles = hasRequiredServices,
                        groupFitnessClass = isCycleClass,
                        membershipType = memberStatus?.membershipType?.lowercase(),
                        isInThePast = isTimeLimitExpired,
                        allowMemberScheduling = workout.allowMemberScheduling?: false,
                        video = workout.videoURL ?: emptyList(),
                        images = workout.imageURL ?: emptyList(),
                        canWaitList = classCanWaitList(memberStatus, workout),
                        isWaitlisted = isWaitListed,
                        waitListPosition = position,
                        stationTemplateRowId = workout.stationTemplateRowId,
                        groupID = workout.groupID
                    )
                )
            }

        }
        return list
    }

    /**
     * Checks guest slots when the status has no member number, and member slots otherwise. A class
     * is full only when there are no slots (null counts as 0) and the waitlist count equals its
     * size: 0 slots with a 5 of 5 waitlist is full, while 0 slots with 3 of 5 is not.
     */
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

    /**
     * Allows waitlisting only for classes not marked non-premium, with a waitlist size above zero
     * and room on it, and with exactly zero open slots for the user's kind. For example, waitlist
     * 3 of 5 with 0 member slots gives true, but 2 member slots gives false.
     */
    private fun classCanWaitList(
        memberStatus: MemberAccountStatus?,
        scheduleClass: Schedule
    ): Boolean {

        // Only an explicit false skips waitlisting; a null premium value goes on to the checks.
        if (scheduleClass.premium == false) return false

        var canWaitList = false

        val isGuest = memberStatus?.memberNumber == null
        // check if there is no waitlist or the waitlist is full
        if ((scheduleClass?.waitlistSize!! <= 0) || (scheduleClass?.waitlistCount!! >= scheduleClass?.waitlistSize!!)) {
            return canWaitList
        }

        if (isGuest) {
            // A null slot count and any non-zero count both refuse, so only exactly 0 allows a
            // waitlist.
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

    /**
     * Builds My Calendar cards for the member's booked or waitlisted classes within the date
     * range. Every card offers cancel and is never in the past, and the book button is shown
     * unless the member is frozen.
     */
    private fun onMemberClassDataReceived(): List<ScheduleCardInfo> {
        val classList = mutableListOf<ScheduleCardInfo>()

        memberClassList.forEach { svasClass ->
            val isDateAllowed = if (!svasClass.datetime.isNullOrBlank()) {
                val date = LocalDate.parse(
                    LocalDateTime(svasClass.datetime).toString("MM/dd/yyyy"),
                    DateTimeFormat.forPattern("MM/dd/yyyy"),
                )

                dateCheck(date)
            } else {
                false
            }

            // isKidsAccount is true when requiredServices is null or empty, which makes
            // isAvailableForMember false.
            val isKidsAccount = svasClass.requiredServices.isNullOrEmpty()
            val isCycleClass = svasClass.name?.contains(getString(R.string.cycle_class))
            val requiredServiceList = svasClass.requiredServices?.split(",")

            // The member qualifies when one of their club services is listed in the class's required services
            val isAvailableForMember =
                !isKidsAccount &&
                    memberServices.isNotEmpty() &&
                    memberServices.any { requiredServiceList?.contains(it.clubService?.trim()) == true }
            val isMemberNotFrozen = memberStatus?.statusDescription != "Frozen"

            val isUserWaitListed: Boolean =
                if (memberClassList.isEmpty()) {
                    false
                } else {
                    memberClassList.any { it.id == svasClass.id && it.memberIsWaitListed == true }
                }

            // Takes the waitlist position from the last entry with this id, with null treated as
            // 0.
            var waitListPosition = 0
            memberClassList.forEach {
                if (it.id == svasClass.id) {
                    waitListPosition = it.waitListPosition ?: 0
                }
            }

            if (isDateAllowed) {
                classList.add(
                    ScheduleCardInfo(
                        dailyTaskTime = getString(R.string.to_string, svasClass.time),
                        appointmentTitle = getString(R.string.to_string, svasClass.name),
                        instructorOrRegisteredKidsLabel = if (svasClass.primaryInstructor.isNullOrBlank()) {
                            ""
                        } else {
                            getString(
                                R.string.instructor_name,
                                svasClass.primaryInstructor?.toTitleCase(),
                            )
                        },
                        isPremium = svasClass.premium ?: false,
                        locationLabel = viewModel.getLocationById(svasClass.clubAt ?: ""),
                        clubAt = svasClass.clubAt ?: "",
                        classId = svasClass.id ?: -1,
                        startDate = svasClass.datetime,
                        subDescription = if (svasClass.name?.lowercase() == "vasa 101") {
                            svasClass.name
                        } else {
                            null
                        },
                        maxSpots = svasClass.maxClassSize,
                        waitlistSize = svasClass.waitlistSize,
                        waitlistCount = svasClass.waitlistCount,
                        availableSpots = svasClass.attendeeCount,
                        classDuration = svasClass.duration,
                        intensity = svasClass.skillLevel,
                        membership = svasClass.requiredServices,
                        description = svasClass.classDescription,
                        hasRequiredBundles = isAvailableForMember,
                        groupFitnessClass = isCycleClass,
                        membershipType = memberStatus?.membershipType?.lowercase(Locale.getDefault()),
                        isKidCare = "isClasses",
                        bookButton = isMemberNotFrozen,
                        isInThePast = false,
                        cancelButton = true,
                        allowMemberScheduling = svasClass.allowMemberScheduling ?: true,
                        video = svasClass.videoURL ?: emptyList(),
                        images = svasClass.imageURL ?: emptyList(),
                        isWaitlisted = isUserWaitListed,
                        waitListPosition = waitListPosition,
                        stationLabel = svasClass.stationLabel,
                        stationTemplateRowId = svasClass.stationRowId,
                        groupID = svasClass.groupId,
                    ),
                )
            }
        }
        return classList
    }

    /**
     * Reloads the whole startDate to endDate range instead of one day; memberClassData then
     * redraws the list.
     */
    private fun displayUserScheduleByDate() {
        tabPosition = MY_CALENDAR
        viewModel.desiredTab = MY_CALENDAR
        val clubAt = viewModel.newClubAt
        viewModel.loadClasses(clubAt, startDate = startDate, endDate = endDate)
        classesOrAppointmentsLabel.text = getString(R.string.my_appointments)
        classesResultsLabel.visibility = View.GONE
        buttonFilterLayout.visibility = View.GONE
    }

    /**
     * Updating formattedDate here makes later reloads, such as tab switches and activity results,
     * use the picked day.
     */
    private fun displayGymScheduleByDate(date: LocalDate) {
        tabPosition = GYM_SCHEDULE
        viewModel.desiredTab = GYM_SCHEDULE
        val desiredDate = LocalDate(date)
        formattedDate = desiredDate.toString("MM/dd/yyyy")
        val clubAt = viewModel.newClubAt
        classesOrAppointmentsLabel.text =
            if (showClasses) getString(R.string.classes) else getString(R.string.kidcare)
        classesResultsLabel.visibility = View.VISIBLE
        buttonFilterLayout.visibility = View.VISIBLE
        if (showClasses) {
            viewModel.loadScheduleClasses(
                clubAt,
                PACScheduleRequest(-1, formattedDate, formattedDate),
            )
        } else {
            viewModel.getKidCareAvailable(
                clubAt,
                PACKidScheduleAvailabilityRequest(kidsSelected, formattedDate, duration),
            )
        }
    }

    /**
     * Builds a new ScheduleCardAdapter on every call with cards for the current mode, then shows
     * either the list or the right empty message.
     */
    private fun fillScheduleList() {
        classesOrAppointmentsLabel.text =
            if (showClasses) getString(R.string.classes) else getString(R.string.kidcare)
        classesResultsLabel.visibility = View.VISIBLE
        buttonFilterLayout.visibility = View.VISIBLE
        val scheduleCardList = if (showClasses) onScheduleDataReceived() else onKidScheduleDataReceived()

        setNumberOfResultsLabel(scheduleCardList.size)
        scheduleCardRecyclerView.adapter = ScheduleCardAdapter(
            scheduleCardList,
            this,
        )
        scheduleCardRecyclerView.visibility = View.VISIBLE
        dateLabel.visibility = View.VISIBLE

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
        // Hiding the dialog here ends the loading shown by the kid care observers.
        hideLoadingDialog()
    }

    /**
     * In classes mode, zero active filters gives the no-filters message and one or more gives the
     * filtered message. Kid care mode always gets the kid care message.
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

    /**
     * Shows exactly one of the three layouts. Kid care takes priority over filtersApplied.
     */
    private fun showNoGymScheduleMessage(
        filtersApplied: Boolean,
        kidcareFilterSelected: Boolean = false
    ) {
        when {
            kidcareFilterSelected -> {
                noKidCareAvailableLayout.visibility = View.VISIBLE
                noGymClassesNoFiltersLayout.visibility = View.GONE
                noGymClassesLayout.visibility = View.GONE
            }
            filtersApplied -> {
                noKidCareAvailableLayout.visibility = View.GONE
                noGymClassesNoFiltersLayout.visibility = View.GONE
                noGymClassesLayout.visibility = View.VISIBLE
            }
            else -> {
                noKidCareAvailableLayout.visibility = View.GONE
                noGymClassesNoFiltersLayout.visibility = View.VISIBLE
                noGymClassesLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Joins classes, kid care and PT cards, sorts them by day, and groups them under day labels.
     * dateList keeps days in first-seen order, which is date order after the sort, and labels maps
     * each day to its cards.
     */
    private fun fillMyCalendarList() {
        val list = mutableListOf<ScheduleCardInfo>()
        val labels = mutableMapOf<String, ArrayList<ScheduleCardInfo>>()
        val dateList = arrayListOf<String>()
        list.addAll(onMemberClassDataReceived())
        list.addAll(onKidAppointmentDataReceived())
        list.addAll(onPtAppointmentDataReceived())
        setNumberOfResultsLabel(list.size)

        if (list.size > 1)
            // The sort key is a LocalDate, so cards on the same day keep their source order
            // (classes, then kid care, then PT) because sortBy is stable.
            list.sortBy { it: ScheduleCardInfo ->
                LocalDate.parse(
                    it.startDate,
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                )
            }
        // Group the cards by day label; the last two characters of the ordinal date are cut off
        list.forEach {
            // Every card's startDate must be in yyyy-MM-dd'T'HH:mm:ss form, or the parse throws.
            val date = LocalDate.parse(
                it.startDate,
                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            )
            val dateOrdinally = getDateOrdinally(date)
            val finalDate = dateOrdinally.removeRange(
                dateOrdinally.length - 2,
                dateOrdinally.length
            ).toString()
            if (labels.containsKey(finalDate)) {
                labels[finalDate]?.add(it)
            } else {
                dateList.add(finalDate)
                labels[finalDate] = arrayListOf(it)
            }
        }

        myScheduleCardRecyclerView.layoutManager
        val adapterCard =
            MyScheduleDateAdapter(
                labels,
                dateList,
                this@ScheduleFragment,
                requireContext(),
            )
        myScheduleCardRecyclerView.adapter = adapterCard
        // An empty list shows the no-classes layout, or the prospect layout for prospects.
        if (list.isEmpty()) {
            showNoClassesLayout(true)
        } else {
            classesLayout.visibility = View.GONE
            myScheduleCardRecyclerView.visibility = View.VISIBLE
            dateLabel.visibility = View.VISIBLE
            scheduleCardRecyclerView.visibility = View.GONE
            dateLabel.visibility = View.GONE
            showNoClassesLayout(false)

            if (list.size > 1)
                list.sortBy { it: ScheduleCardInfo ->
                    LocalDate.parse(
                        it.startDate,
                        DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                    )
                }
        }
        hideNoGymScheduleMessages()
        hideLoadingDialog()
    }

    private fun setupFiltersButtonListener() {
        filtersButton.setOnClickListener {
            // Starts the filters screen without a result code. Changes come back through
            // filterData.
            val intent = Intent(context, ScheduleFiltersActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Builds both tabs only on the first call, with My Calendar added first. The listener matches
     * tabs by their text, and reselection runs the same code as selection, so select() on the
     * current tab still refreshes it.
     */
    private fun renderScheduleTabs() {
        if (tabs.tabCount == 0) {
            myCalendar = tabs.newTab()
            myCalendar.apply {
                text = getString(R.string.tabs_my_calendar)
            }
            schedule = tabs.newTab()
            schedule.apply {
                text = getString(R.string.tabs_schedule)
            }
            tabs.addTab(myCalendar)
            tabs.addTab(schedule)
            tabs.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(
                        tab: TabLayout.Tab
                    ) {
                        when {
                            tab.text == getString(R.string.tabs_schedule) -> {
                                //region "Schedule"
                                tabPosition = GYM_SCHEDULE
                                viewModel.desiredTab = GYM_SCHEDULE
                                // The Schedule tab shows the month calendar and hides the week
                                // selector and divider; My Calendar does the reverse.
                                calendarFragment.view?.visibility = View.VISIBLE
                                binding.weekSelector.visibility = View.GONE
                                binding.sectionDivisor.visibility = View.GONE
                                if (showClasses) {
                                    val scheduleRequest = PACScheduleRequest(
                                        classTypeID = -1,
                                        startDate = formattedDate,
                                        endDate = formattedDate
                                    )
                                    viewModel.loadScheduleClasses(
                                        viewModel.newClubAt,
                                        scheduleRequest
                                    )
                                    showNoClassesLayout(false)
                                    trackPageView(requireActivity(), "Schedule; Gym Schedule")
                                    // The upgrade popup appears only in classes mode, for a basic
                                    // membership with no services on file.
                                    if (isBasicMembershipUseCase() && memberServices.isEmpty()) {
                                        showMembershipUpgradePopup()
                                    }
                                } else {
                                    val scheduleRequest = PACKidScheduleAvailabilityRequest(
                                        kids = kidsSelected,
                                        date = formattedDate,
                                        duration = duration
                                    )
                                    viewModel.getKidCareAvailable(
                                        viewModel.newClubAt,
                                        scheduleRequest
                                    )
                                    showNoClassesLayout(false)
                                }
                            }
                            //endregion
                            //region "My Calendar"
                            tab.text == getString(R.string.tabs_my_calendar) -> {
                                tabPosition = MY_CALENDAR
                                viewModel.desiredTab = MY_CALENDAR
                                calendarFragment.view?.visibility = View.GONE
                                binding.weekSelector.visibility = View.VISIBLE
                                binding.sectionDivisor.visibility = View.VISIBLE
                                // A new week selector callback is set on every My Calendar
                                // selection. This branch loads no data itself.
                                binding.weekSelector.callback = ScheduleWeekSelectorCallback(this@ScheduleFragment)
                                trackPageView(requireActivity(), "Schedule; My Calendar")
                            }
                            //endregion
                            else -> {
                                hideLoadingDialog()
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        onTabSelected(tab)
                    }
                }
            )
            // Shows the restored tab and fills its list from the cached data.
            renderTabPosition()
        }
    }

    private fun setNumberOfFilters(filterCount: Int) {
        // Shows the filter count on the button through the class_filter format string.
        filtersButton.text = getString(com.tordezo.schedule.R.string.class_filter, filterCount)
    }

    /**
     * Inclusive day check against startDate and endDate. With start S and end S plus 6 days, S and
     * S plus 6 pass, while S minus 1 and S plus 7 fail. Both bounds must be non-blank.
     */
    private fun dateCheck(selectedDate: LocalDate): Boolean {
        var dateCheck = false
        if (startDate.isNotBlank() && endDate.isNotBlank()) {
            val startDateChecked = LocalDate.parse(startDate, DateTimeFormat.forPattern("MM/dd/yyyy"))
            val endDateChecked = LocalDate.parse(endDate, DateTimeFormat.forPattern("MM/dd/yyyy"))
            if (selectedDate.isEqual(startDateChecked)) {
                dateCheck = true
            } else if (selectedDate.isAfter(startDateChecked)) {
                if (selectedDate.isBefore(endDateChecked) || selectedDate.isEqual(endDateChecked)) {
                    dateCheck = true
                }
            }
        }
        return dateCheck
    }

    /**
     * Selects the My Calendar tab and redraws from cached lists. The selection also fires the tab
     * listener.
     */
    private fun showMyCalendar() {
        myCalendar.select()
        tabPosition = MY_CALENDAR
        viewModel.desiredTab = MY_CALENDAR
        classesOrAppointmentsLabel.text = getString(R.string.my_appointments)
        classesResultsLabel.visibility = View.GONE
        buttonFilterLayout.visibility = View.GONE
        fillMyCalendarList()
    }

    /**
     * Selects the Schedule tab, which fires the listener's reload, and first redraws the cached
     * day.
     */
    private fun showGymSchedule() {
        schedule.select()
        tabPosition = GYM_SCHEDULE
        viewModel.desiredTab = tabPosition
        if (showClasses) {
            classesOrAppointmentsLabel.text = getString(R.string.classes)
        } else {
            classesOrAppointmentsLabel.text = getString(R.string.kidcare)
        }
        classesResultsLabel.visibility = View.VISIBLE
        buttonFilterLayout.visibility = View.VISIBLE
        fillScheduleList()
    }



    /**
     * Values other than MY_CALENDAR and GYM_SCHEDULE do nothing.
     */
    private fun renderTabPosition() {
        when (tabPosition) {
            MY_CALENDAR -> showMyCalendar()
            GYM_SCHEDULE -> showGymSchedule()
        }
    }

    /**
     * Navigates to the Gym Schedule tab from another part of the app.
     * @param gymLocation The location to show the gym schedule for.
     */
    fun goToGymScheduleTab(gymLocation: GymLocation) {
        // The mode and the club are pushed together and applied once, so a single filterData
        // emission carries both.
        viewModel.desiredTab = GYM_SCHEDULE
        viewModel.filterDelegate.pushPendingState(FilterState.SHOW_CLASSES)
        viewModel.filterDelegate.pushPendingChange(gymLocation)
        viewModel.filterDelegate.applyPendingChanges()
    }

    /**
     * Navigates to the Gym Schedule tab for the user's home/main club.
     */
    fun goToHomeGymScheduleTab() {
        viewModel.desiredTab = GYM_SCHEDULE
        val mainClubId = sharedPreferences.getString("savedClubId", "")
        if (mainClubId != null) {
            viewModel.setLocation(mainClubId)
        }
        viewModel.filterDelegate.pushPendingState(FilterState.SHOW_CLASSES)
    }

    /**
     * Navigates to the "My Calendar" tab from another part of the app.
     */
    fun goToMyCalendarTab() {
        // Only records the wish. It takes effect when onViewCreated or the next loaded data state
        // reads desiredTab.
        viewModel.desiredTab = MY_CALENDAR
    }

    /**
     * Navigates to the Gym Schedule tab showing the KidCare schedule.
     */
    fun goToKidCareSchedule() {
        viewModel.desiredTab = GYM_SCHEDULE
        // showClasses is set directly as well as through the filter, so requests made before the
        // filter emission already use kid care.
        showClasses = false
        viewModel.filterDelegate.pushPendingState(FilterState.SHOW_KIDCARE)
        viewModel.filterDelegate.applyPendingChanges()
    }

    fun goToKidCareFilters(){
        viewModel.desiredTab = GYM_SCHEDULE
        showClasses = false
        viewModel.filterDelegate.pushPendingState(FilterState.SHOW_KIDCARE)
        viewModel.filterDelegate.applyPendingChanges()

        //open the filters
        val intent = Intent(context, ScheduleFiltersActivity::class.java)

        startActivity(intent)
    }

    /**
     * Shows the cancel dialog for the type, after first removing any dialog with the same tag. It
     * returns the back stack id from DialogFragment.show, or null for an unknown type.
     */
    private fun showPopUp(popUpType: Int): Int? {
        when (popUpType) {
            CANCEL_CLASS, CANCEL_FITNESS_CLASS -> { // class
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val prev = childFragmentManager.findFragmentByTag("cancelClassPopup")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                // CANCEL_CLASS and CANCEL_FITNESS_CLASS both show cancelClassPopup. It is rebuilt
                // here so the late-cancel message reflects myCalendarDataSelection.
                createCancelClassPopUp()
                return cancelClassPopup.show(fragmentTransaction, "cancelClassPopup")
            }
            CANCEL_PT -> { // pt
                val fragmentTransaction = childFragmentManager.beginTransaction()
                // PT uses the "cancelClassPopup" tag as well, so a PT dialog and a class dialog
                // replace each other.
                val prev = childFragmentManager.findFragmentByTag("cancelClassPopup")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                return cancelPtPopup.show(fragmentTransaction, "cancelClassPopup")
            }
            CANCEL_KIDCARE -> { // kiddie
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val prev = childFragmentManager.findFragmentByTag("cancelKidCare")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                return cancelKidCarePopUp.show(fragmentTransaction, "cancelKidCare")
            }

            CANCEL_KIDCARE_LATE -> { // kiddie
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val prev = childFragmentManager.findFragmentByTag("cancelKidCareLate")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                return cancelKidCareLatePopUp.show(fragmentTransaction, "cancelKidCareLate")
            }

            else -> {}
        }
        return null
    }
    /**
     * The confirmation shows the date label's text, the card's time text and the selected kids'
     * names one per line, so two kids give two lines.
     */
    private fun showKidCareConfirmationPopUp(
        selection: ScheduleCardInfo,
        button: RadioButton
    ) {
        val currentDateString = dateLabel.text.toString()
        // The !! throws if the card has no time text.
        val timeAndTrainerText = selection.dailyTaskTime!!
        val kidsList: List<Kid> = viewModel.filterDelegate.currentState.kidcareCriteria.kids
        var kidsListDisplayString = ""
        kidsList.forEachIndexed { index, kid ->
            kidsListDisplayString += kid.name
            if (index < kidsList.size - 1) {
                kidsListDisplayString += "\n"
            }
        }
        // The callback holds the reference so it sees the popup assigned below
        val kidcareConfirmationPopUp = Ref.ObjectRef<DialogFragment>()
        kidcareConfirmationPopUp.element = DialogFragment()
        kidcareConfirmationPopUp.element = KidcareConfirmationPopUp.newInstance(
            currentDateString,
            timeAndTrainerText,
            kidsListDisplayString,
            ScheduleKidCarePopUpParent(button, kidcareConfirmationPopUp, this, selection)
        )
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("confirmKidCarePopUp")
        prev?.let {
            fragmentTransaction.remove(it)
        }
        fragmentTransaction.addToBackStack(null)
        kidcareConfirmationPopUp.element.show(
            fragmentTransaction,
            "confirmKidCarePopUp"
        )
    }
    /**
     * Premium classes starting within 12 hours get the late-cancel message unless the member is
     * only waitlisted. Deleting passes the waitlist flag so the view model can tell a waitlist
     * removal from a booking.
     */
    private fun createCancelClassPopUp() {
        val title = resources.getString(R.string.cancel_class_title)
        var message = resources.getString(R.string.cancel_class_message)
        val cancel = resources.getString(R.string.popup_cancel)
        val keep = resources.getString(R.string.popup_keep)

        // WAITLIST LOGIC: If waitlisted, skip late cancellation logic, return to origin message
        if (::myCalendarDataSelection.isInitialized && isLateCancellation(myCalendarDataSelection.startDate) && !myCalendarDataSelection.isWaitlisted) {
            if (myCalendarDataSelection.isPremium) {
                message = resources.getString(R.string.late_cancel_class_message)
            }
        }

        cancelClassPopup = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                viewModel.deleteClass(viewModel.newClubAt, myCalendarDataSelection.classId, myCalendarDataSelection.isWaitlisted)
                cancelClassPopup.dismiss()
            }

            override fun keepButtonPressed() {
                cancelClassPopup.dismiss()
            }
        }, false)
    }

    /**
     * Returns true when the start is 12 hours away or less, including times already past: 11.5
     * hours gives true and 13 hours gives false. The time is parsed in the device's default time
     * zone.
     */
    private fun isLateCancellation(classTime: String?): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(classTime)
        val today = Date()
        val hours = (date.time - today.time) / (1000 * 60 * 60).toDouble()
        return hours <= 12
    }

    private fun createCancelFitnessClassPopUp() {
        val title = resources.getString(R.string.remove_fitness_class)
        val message = resources.getString(R.string.remove_fitness_class_description)
        val cancel = resources.getString(R.string.popup_delete)
        val keep = resources.getString(R.string.popup_keep)

        // Built but never passed to showPopUp, which shows cancelClassPopup for
        // CANCEL_FITNESS_CLASS.
        cancelFitnessClassPopup = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                viewModel.deleteClass(viewModel.newClubAt, myCalendarDataSelection.classId, myCalendarDataSelection.isWaitlisted)
                cancelFitnessClassPopup.dismiss()
            }

            override fun keepButtonPressed() {
                cancelFitnessClassPopup.dismiss()
            }
        })
    }

    private fun createCancelPTPopUp() {
        val title = resources.getString(R.string.cancel_pt_title)
        val message = resources.getString(R.string.cancel_pt_message)
        val cancel = resources.getString(R.string.popup_delete)
        val keep = resources.getString(R.string.popup_keep)

        cancelPtPopup = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                viewModel.deletePtAppointment(myCalendarDataSelection.classId)
                cancelPtPopup.dismiss()
            }

            override fun keepButtonPressed() {
                cancelPtPopup.dismiss()
            }
        })
    }

    private fun createCancelKidCare() {
        val title = getString(R.string.cancel_kidcare_title)
        val message = getString(R.string.cancel_kidcare_message)

        val cancel = resources.getString(R.string.popup_cancel)
        val keep = resources.getString(R.string.popup_keep)

        cancelKidCarePopUp = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                val listOfAppointmentsToDelete = ArrayList<PACToDeleteKidsRequest>()

                // Sends one delete request per kidAppointmentId, so cancelling a combined card
                // cancels every kid on it.
                for (kp in myCalendarDataSelection.kidAppIds) {
                    listOfAppointmentsToDelete.add(PACToDeleteKidsRequest(kp.kidAppointmentId))
                }
                val deleteKidsAppointmentRequest = PACDeleteKidsAppointmentRequest.toDto(listOfAppointmentsToDelete)
                viewModel.deleteKidAppointment(viewModel.newClubAt, deleteKidsAppointmentRequest)
                cancelKidCarePopUp.dismiss()
            }

            override fun keepButtonPressed() {
                cancelKidCarePopUp.dismiss()
            }
        }, false)
    }

    /**
     * Same delete action as createCancelKidCare; only the message differs, using the late-cancel
     * text.
     */
    private fun createCancelKidCareLate(){
        cancelKidCareLatePopUp = CustomAlertDialogPopup.newInstance(
            getString(R.string.cancel_kidcare_title),
            resources.getString(R.string.late_cancel_kidcare_message),
            null,
            resources.getString(R.string.popup_cancel),
            resources.getString(R.string.popup_keep), object : ScheduleTabPopUpParent {
                override fun deleteButtonPressed() {
                    val kidToDeleteList: MutableList<PACToDeleteKidsRequest> = mutableListOf()
                    for (kidAppointment in myCalendarDataSelection.kidAppIds) {
                        kidToDeleteList.add(
                            PACToDeleteKidsRequest(
                                kidAppointmentId = kidAppointment.kidAppointmentId
                            )
                        )
                    }
                    val deleteKidsAppointmentReq =
                        PACDeleteKidsAppointmentRequest.toDto(kidToDeleteList)
                    viewModel.deleteKidAppointment(viewModel.newClubAt, deleteKidsAppointmentReq)
                    cancelKidCareLatePopUp.dismiss()
                }

                override fun keepButtonPressed() {
                    cancelKidCareLatePopUp.dismiss()
                }
            }, false
        )
    }

    /**
     * Books kid care from a slot card. It parses the start time before " -" in the card's time
     * text, joins it with formattedDate into "MM/dd/yyyy HH:mm:ss", and refuses when a selected
     * kid already has two kid care cards on that day.
     */
    fun bookKidcareClass(data: ScheduleCardInfo, button: RadioButton) {
        val pattern = "h:mma"
        var start: LocalTime
        val timeList = data.dailyTaskTime?.split(" -")
        timeList?.firstOrNull()?.let {
            val dateTimeFormatter =
                DateTimeFormat.forPattern(pattern).withLocale(Locale.ENGLISH)
            // The text is lowercased before parsing with h:mma in English, so "9:00am" parses as
            // 09:00.
            start = dateTimeFormatter.parseLocalTime(it.lowercase())
            val selectedDate = "$formattedDate ${start.toString("HH:mm:ss", Locale.US)}"
            val dateFormat = DateTimeFormat.forPattern("MM/dd/yyyy")
            val date = LocalDate.parse(formattedDate, dateFormat);
            var map : MutableMap<Int, Int> = mutableMapOf();
            // Called for its side effect of rebuilding kidsAppointmentList. Only appointments
            // inside the calendar range are counted.
            onKidAppointmentDataReceived()
            for (booking in kidsAppointmentList) {
                val dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                val bookingDate = LocalDate.parse(booking.startDate, dateFormat)
                if(bookingDate == date){
                    // Counts cards per kid on this day. A combined card adds one to each kid on
                    // it, so a kid on cards at 9:00 and 13:00 reaches 2.
                    for (kid in booking.kidIds){
                        if(!map.containsKey(kid)){
                            map[kid] = 1;
                        }else{
                            map[kid] = map[kid]!! + 1;
                        }
                    }
                }
            }

            // A selected kid who already has two kid care bookings on this date cannot book another
            if((map.filterKeys { id -> kidsSelected.any { (it.kidId ?: 0) == id } }.values.maxOrNull() ?: 0) >= 2){
                button.isChecked = false;
                showSnackBar(getString(R.string.kid_class_duration_exceeded), 1)
            }else{
                val availabilityRequest = PACKidScheduleAvailabilityRequest(
                    kids = kidsSelected,
                    date = selectedDate,
                    duration = duration
                )
                viewModel.addKidAppointment(viewModel.newClubAt, availabilityRequest)
            }
        }
    }

    /**
     * Books a class directly, or for kid care opens a confirmation that needs at least one
     * selected kid. The button is stored in every case so the result observers can update it.
     */
    override fun bookButton(position: Int, data: ScheduleCardInfo, button: RadioButton) {
        if (showClasses) {
            viewModel.addClass(viewModel.newClubAt, data.classId)
        } else {
            if (kidsSelected.isNotEmpty()) {
                showKidCareConfirmationPopUp(data, button)
            } else {
                showSnackBar(getString(R.string.no_kids_selected))
                button.isChecked = false
            }
        }
        bookButton = button
    }

    /**
     * The button is unchecked right away because booking continues on the station screen. Images
     * are made unique through a HashSet, which does not keep their order.
     */
    override fun bookStationButton(position: Int, data: ScheduleCardInfo, button: RadioButton) {
        button.isChecked = false
        data.images = data.images?.toHashSet()?.toList()
        val intent = Intent(requireContext(), StudioBookStationScreen::class.java)
        intent.putExtra("data", Gson().toJson(data))
        startActivityForResult(intent, BOOKED_STATION)
    }

    /**
     * The card travels as JSON, and the EDIT_BOOKING result is handled in onActivityResult.
     */
    override fun editBookingButton(position: Int, data: ScheduleCardInfo, button: Button) {
        data.images = data.images?.toHashSet()?.toList()
        val intent = Intent(requireContext(), EditBookingScreen::class.java)
        intent.putExtra("data", Gson().toJson(data))
        intent.putExtra("position", position)
        startActivityForResult(intent, EDIT_BOOKING)
    }

    /**
     * Picks the cancel path by card type. A group fitness class without member scheduling is
     * deleted at once with no dialog. Kid care starting within 4 hours, or already past, gets the
     * late dialog: 3.5 hours is late, 5 hours is not. Classes pick a popup by premium, and any
     * other type gets the PT dialog.
     */
    override fun cancelButton(position: Int, data: ScheduleCardInfo) {
        myCalendarDataSelection = data
        if (!data.allowMemberScheduling && data.groupFitnessClass == true) {
            viewModel.deleteClass(viewModel.newClubAt, myCalendarDataSelection.classId, myCalendarDataSelection.isWaitlisted)
        } else if (myCalendarDataSelection.isKidCare == "isKidCare") {
            if (!data.startDate.isNullOrBlank()) {
                val today = LocalDateTime()
                val appointmentDateTime = LocalDateTime(data.startDate)
                val minutes = Minutes.minutesBetween(today, appointmentDateTime).minutes
                val hours = minutes.toFloat() / 60
                if (4 >= hours) {
                    showPopUp(CANCEL_KIDCARE_LATE)
                } else {
                    showPopUp(CANCEL_KIDCARE)
                }
            } else {
                showPopUp(CANCEL_KIDCARE)
            }
        } else if (myCalendarDataSelection.isKidCare == "isClasses") {
            if (data.isPremium){
                showPopUp(CANCEL_CLASS)
            }else{
                showPopUp(CANCEL_FITNESS_CLASS)
            }

        } else {
            showPopUp(CANCEL_PT)
        }
    }

    /**
     * Splits on runs of whitespace and rejoins with single spaces, title-casing only a lowercase
     * first letter, so "  jo   ann " becomes "Jo Ann" and an empty string stays empty.
     */
    fun capitalize(str: String): String {
        val words = str.trim().split("\\s+".toRegex())
        val capitalizedWords = words.map { word ->
            if (word.isNotEmpty()) {
                val firstLetter =
                    if (word[0].isLowerCase()) word[0].titlecase(Locale.ROOT) else word[0].toString()
                val restOfWord = word.substring(1)
                firstLetter + restOfWord
            } else {
                word
            }
        }
        return capitalizedWords.joinToString(" ")
    }

    private fun showMembershipUpgradePopup() {
        // Inflated with a local binding that hides the fragment's binding field inside this
        // method.
        val binding = PopUpUpgradeMembershipBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()
        alertDialog.show()

        binding.btnCancel.setOnClickListener{
            alertDialog.dismiss()
        }
        binding.icClose.setOnClickListener{
            alertDialog.dismiss()
        }
        binding.btnOk.setOnClickListener{
            alertDialog.dismiss()
            // Closes the popup and passes a fixed destination to
            // sharedViewModel.setNavigationDestination.
            sharedViewModel.setNavigationDestination(11)
        }
    }

    /**
     * Opens class details with the card, unique image URLs and video URLs, with null URLs sent as
     * empty strings. The tapped button is stored so a BOOKED_CLASS result can update it.
     */
    override fun classDetails(cardInfo: ScheduleCardInfo, button: RadioButton) {
        var images = ArrayList<String>()
        var videos = ArrayList<String>()
        cardInfo.images?.toHashSet()?.toList()?.forEach {
            images.add(it.imageUrl ?: "")
        }
        cardInfo.video?.forEach {
            videos.add(it.videoUrl ?: "")
        }
        val classesDetailIntent = Intent(context, ClassDetailsActivity::class.java)
        classesDetailIntent.putExtra("class_detail", cardInfo)
        classesDetailIntent.putStringArrayListExtra("images", images)
        classesDetailIntent.putStringArrayListExtra("videos", videos)
        classesDetailIntent.putExtra("bookButtonChecked", button.isChecked)
        classesDetailIntent.putExtra("trainer_id", cardInfo.trainerId)
        bookButton = button
        startActivityForResult(classesDetailIntent, BOOKED_CLASS)
    }

    override fun onResume() {
        super.onResume()
        // Records a page view on every resume, in addition to the tab-specific views sent
        // elsewhere.
        trackPageView(requireActivity(), "Schedule")
    }

    /**
     * MY_CALENDAR and GYM_SCHEDULE follow the order the tabs are added. BOOKED_CLASS,
     * BOOKED_STATION, EDIT_BOOKING, FILTER_RESULT_REQUEST_CODE and DATE_PICKER_REQUEST_CODE are
     * activity result request codes. The CANCEL_* numbers select the dialog in showPopUp.
     */
    companion object {
        const val ARG_APPOINTMENT_ID = "arg_appointment_id"
        private const val ARG_FROM_RESCHEDULE = "arg_from_reschedule"
        private const val ARG_SAVED_LOCATION = "arg_tab_position"
        private const val ARG_TAB_POSITION = "arg_tab_position"
        const val BOOKED_CLASS = 56
        const val BOOKED_STATION = 65
        const val BOOK_BUTTON_CHECKED = "bookButtonChecked"
        const val CANCEL_CLASS = 0
        const val CANCEL_CLASS_POPUP = "cancelClassPopup"
        const val CANCEL_FITNESS_CLASS = 4
        const val CANCEL_KIDCARE = 1
        const val CANCEL_KIDCARE_LATE = 2
        const val CANCEL_KIDCARE_LATE_POPUP = "cancelKidCareLate"
        const val CANCEL_KIDCARE_POPUP = "cancelKidCare"
        const val CANCEL_PT = 3
        const val CLASS_BOOKED = "class_booked"
        const val CLASS_DELETED = "class_deleted"
        const val CLASS_DETAIL = "class_detail"
        const val CONFIRM_KIDCARE_POPUP = "confirmKidCarePopUp"
        const val DATE_PICKER_REQUEST_CODE = 12
        const val DELETED_CLASS = 57
        const val EDIT_BOOKING = 66
        const val FILTER_RESULT_REQUEST_CODE = 50
        const val GYM_SCHEDULE = 1
        const val IMAGES = "images"
        const val IS_CLASSES = "isClasses"
        const val IS_KIDCARE = "isKidCare"
        const val IS_PT = "isPT"
        const val MEDIA = "media"
        const val MY_CALENDAR = 0
        const val PAC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        const val PLAYER = "player"
        const val SAVED_CLUB_ID = "savedClubId"
        const val TAG = "ScheduleFragment"
        const val VIDEOS = "videos"

        /**
         * Stores the saved location and reschedule flag as arguments, which onCreateView reads
         * back. Creating the fragment any other way leaves savedLocation unset.
         */
        fun newInstance(savedLocation: String, fromReschedule: Boolean): ScheduleFragment {
            return ScheduleFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SAVED_LOCATION, savedLocation)
                    putBoolean(ARG_FROM_RESCHEDULE, fromReschedule)
                }
            }
        }
    }
}
