package com.tordezo.schedule.ui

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
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tordezo.SharedViewModel
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.getDateOrdinally
import com.tordezo.pac.locations.PACKidsRequest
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
import com.tordezo.schedule.databinding.FragmentScheduleBinding
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.schedule.viewmodel.ScheduleViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.format.DateTimeFormatter

@AndroidEntryPoint
class ScheduleFragment : BaseFragment(), BookedAppointmentsCallback {
    private lateinit var binding: FragmentScheduleBinding

    @Inject
    lateinit var sharedPreferences : SharedPreferences

    @Inject
    lateinit var isBasicMembershipUseCase: IsBasicMembershipUseCase
    private lateinit var dateLabel: TextView
    private lateinit var formattedDate: String
    private lateinit var scheduleCardRecyclerView: RecyclerView
    private lateinit var myScheduleCardRecyclerView: RecyclerView
    private var calendarFragment: CalendarFragment? = null
    private var tabs: TabLayout? = null

    private var schedule: TabLayout.Tab? = null

    private var myCalendar: TabLayout.Tab? = null

    private var classesLayout: LinearLayout? = null
    private var noClassesLayout: ViewGroup? = null
    private var buttonFilterLayout: ViewGroup? = null
    private var noGymClassesLayout: ViewGroup? = null
    private var noGymClassesNoFiltersLayout: ViewGroup? = null
    private var noKidCareAvailableLayout: ViewGroup? = null
    private var noClassesProspectLayout: ViewGroup? = null
    private var filtersButton: TextView? = null
    private var noClassesClearFiltersButton: Button? = null
    private var classesOrAppointmentsLabel : TextView? = null
    private var classesResultsLabel : TextView? = null
    private var bookButton: RadioButton? = null
    private var cancelClassPopup: DialogFragment? = null
    private var cancelKidCarePopUp: DialogFragment? = null
    private var cancelKidCareLatePopUp: DialogFragment? = null
    private var cancelPtPopup: DialogFragment? = null
    private var cancelFitnessClassPopup: DialogFragment? = null
    private var datePickerView: AppCompatDialogFragment? = null

    private var gymLocationList: List<GymLocation>? = null
    private var scheduleList: List<Schedule>? = null
    private var memberClassList: List<ScheduledVASAClass>? = null
    /**
     * Starts as an empty list, so it is never null.
     */
    private var kidsSelected : List<PACKidsRequest> = mutableListOf()
    private var kidCareAppointments: List<KidAppointment>? = null
    private var memberServices: List<MemberAmenity>? = null
    private var kidsAppointmentList: List<ScheduleCardInfo>? = null
    /**
     * Empty until filled, never null.
     */
    private var kidCareAvailable: List<KidCareAvailability> = emptyList()
    private var ptAppointments: List<Appointment> = emptyList()

    private var duration: Int = 60
    private var hasAvailability = true

    private val viewModel: ScheduleViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()


    var currentDate: LocalDate = LocalDate.now()
    var localDateToday = org.joda.time.LocalDate()
    private var myCalendarDataSelection: ScheduleCardInfo? = null

    var tabPosition: Int = 0
    var gymLocation = ""
    var showClasses = true
    private var kidsOnFile = false
    private var fromReschedule : Boolean? = false
    private lateinit var savedLocation: String
    private var memberStatus: MemberAccountStatus? = null
    private var locationsList: List<GymLocation> = emptyList()

    /**
     * Uses the threeten-bp formatter, unlike the Joda types used for dates elsewhere in this
     * class.
     */
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
    var startDate = ""
    var endDate = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScheduleBinding.inflate(inflater, container, false)
        // The layout must hold calendarFragment as a CalendarFragment, or this cast throws.
        calendarFragment = childFragmentManager.findFragmentById(R.id.calendarFragment) as CalendarFragment

        val argumentsSafely = getArgumentsSafely()
        // Arguments are read only when a bundle other than Bundle.EMPTY comes back. A missing
        // location becomes an empty string, and a missing reschedule flag reads as false.
        if (argumentsSafely != Bundle.EMPTY) {
            savedLocation = argumentsSafely.getString(ARG_SAVED_LOCATION) ?: ""
            fromReschedule = argumentsSafely.getBoolean(ARG_FROM_RESCHEDULE)
        }
        // Must run before the lateinit views below are used; dateLabel and the recycler views are
        // assigned there.
        setupViewReferences()

        observeSystemError()

        val calendar = LocalDate.now()
        dateLabel.text = getDateOrdinally(calendar)

        // Today's date as a two-digit month, two-digit day and four-digit year joined by slashes.
        formattedDate = LocalDate(LocalDate()).toString("MM/dd/yyyy")

        scheduleCardRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        myScheduleCardRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before the data arrives so tabPosition has a value early. It is read again once
        // data loads.
        tabPosition = viewModel.getDesiredTab()
        super.onViewCreated(view, savedInstanceState)


        if (isAdded) {
            // The popup data is saved and shown five seconds after the view is created. The
            // runnable is posted to the main looper, so it runs on the UI thread even though the
            // post returns at once.
            requireActivity().runOnUiThread { Handler(Looper.getMainLooper()).postDelayed({
                saveAndShowPopupData()
            }, 5000 ) }
        }
        // A fragment opened from a reschedule only sets navigation destination 3 and closes its
        // activity. No data observer is registered on this path.
        if(fromReschedule == true){
            sharedViewModel.setNavigationDestination(3)
            requireActivity().finish()
        } else {
            viewModel.data.observe(viewLifecycleOwner){dataState ->
                if (!dataState.isLoading){
                    trackPageView(requireActivity(), "Schedule; My Calendar")
                    gymLocationList = dataState.locations
                    scheduleList = dataState.classes
                    memberClassList = dataState.memberClasses
                    // The location name is read from the view model before the saved location is
                    // set on it.
                    gymLocation = viewModel.getLocationById()
                    viewModel.setLocation(savedLocation)
                    memberServices = dataState.services
                    // Keeps kid care appointments dated today or later. The comparison is by date
                    // only, so one earlier today still counts.
                    kidCareAppointments = dataState.kidAppointment
                        .filter { LocalDateTime(it.appointmentDate).toLocalDate() >= localDateToday }
                    tabPosition = viewModel.getDesiredTab()
                    locationsList = dataState.locations
                    ptAppointments = dataState.ptAppointment
                    memberStatus = dataState.memberStatus
                    kidsOnFile = dataState.kidsOnFile

                    // Without kids on file, the screen is forced back to classes. Filter state 0
                    // is pushed and applied at once.
                    if (!kidsOnFile){
                        showClasses = true
                        viewModel.filterDelegate.pushPendingState(0)
                        viewModel.filterDelegate.applyPendingChanges()
                    }

                    observeGymScheduleClasses()
                    observeMemberClasses()
                    observeBookingSuccess()
                    observeDeleteSchedule()
                    observeKidCare()
                    observeKidCareAppointment()
                    observeKidScheduleSuccess()
                    observeKidDeleteSchedule()
                    observeDeletePT()

                    createPopUpViews()

                    setupDatePickerListeners()

                    createDatePicker()

                    setupFiltersButtonListener()

                    setupClearFiltersButtonListener()


                    // The filter count shown on the button starts at zero each time data arrives.
                    setNumberOfFilters(0)

                    // Tabs are rendered after the observers, popups, date picker and filter
                    // listeners are set up. Filter observation starts last.
                    renderScheduleTabs()

                    observeFilters()
                } else {
                    // The loading dialog is shown while the data state is loading; the fields
                    // above are left unchanged until loading ends.
                    this@ScheduleFragment.showLoadingDialog()
                }
            }

        }
    }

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

    companion object {
        const val ARG_APPOINTMENT_ID = "arg_appointment_id"
        private const val ARG_FROM_RESCHEDULE = "arg_from_reschedule"
        private const val ARG_SAVED_LOCATION = "arg_tab_position"
        private const val ARG_TAB_POSITION = "arg_tab_position"
        /**
         * Integer codes and string keys shared with other screens; the values must match wherever
         * they are read.
         */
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
         * Builds the fragment with the saved location and reschedule flag as arguments, which are
         * read back in onCreateView.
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
