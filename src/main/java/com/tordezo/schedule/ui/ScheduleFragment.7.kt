package com.tordezo.schedule.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tordezo.extensions.getDateOrdinally
import com.tordezo.pac.classes.PACScheduleRequest
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.adapter.MyScheduleDateAdapter
import com.tordezo.schedule.databinding.FragmentScheduleBinding
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.ui.components.WeekSelectorView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

@Suppress("DEPRECATION")
@AndroidEntryPoint
class ScheduleFragment : BaseScheduleFragment(), BookedAppointmentsCallback {
    private lateinit var schedule: TabLayout.Tab
    private lateinit var myCalendar: TabLayout.Tab
    var tabPosition = 0
    private lateinit var scheduleCardRecyclerView: RecyclerView
    private lateinit var myScheduleCardRecyclerView: RecyclerView
    private lateinit var classesOrAppointmentsLabel: TextView
    private lateinit var classesResultsLabel: TextView
    private lateinit var formattedDate: String
    private lateinit var dateLabel: TextView
    private lateinit var classesLayout: LinearLayout
    private lateinit var buttonFilterLayout: ViewGroup
    private lateinit var filtersButton: TextView
    private lateinit var tabs: TabLayout

    private lateinit var binding: FragmentScheduleBinding
    private lateinit var calendarFragment: CalendarFragment

    private lateinit var noGymClassesLayout: ViewGroup
    private lateinit var noGymClassesNoFiltersLayout: ViewGroup
    private lateinit var noKidCareAvailableLayout: ViewGroup

    @Inject
    lateinit var isBasicMembershipUseCase: IsBasicMembershipUseCase
    private lateinit var memberServices: List<MemberAmenity>
    private var kidsSelected: MutableList<PACKidsRequest> = mutableListOf()
    private var duration = 60

    /**
     * Exactly one of the three empty-state layouts is made visible. The kid care message wins over
     * the filtered message, which wins over the unfiltered one.
     */
    private fun showNoGymScheduleMessage(
        filtersApplied: Boolean,
        kidcareFilterSelected: Boolean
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

    private fun fillMyCalendarList() {
        val list = mutableListOf<ScheduleCardInfo>()
        val labels = mutableMapOf<String, ArrayList<ScheduleCardInfo>>()
        val dateList = arrayListOf<String>()
        list.addAll(onMemberClassDataReceived())
        list.addAll(onKidAppointmentDataReceived())
        list.addAll(onPtAppointmentDataReceived())
        // The count covers classes, kid appointments and PT appointments together, before any
        // grouping by day.
        setNumberOfResultsLabel(list.size)

        // Only the calendar day is compared, because LocalDate drops the time. sortBy is stable,
        // so cards on the same day keep their add order: member classes, then kid appointments,
        // then PT appointments.
        if (list.size > 1)
            list.sortBy { it: ScheduleCardInfo ->
                LocalDate.parse(
                    it.startDate,
                    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                )
            }
        // Group the cards by day label; the last two characters of the ordinal date are cut off
        list.forEach {
            val date = LocalDate.parse(
                it.startDate,
                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
            )
            val dateOrdinally = getDateOrdinally(date)
            // removeRange needs at least two characters here; a shorter ordinal string gives a
            // negative start index and throws.
            val finalDate = dateOrdinally.removeRange(
                dateOrdinally.length - 2,
                dateOrdinally.length
            ).toString()
            // dateList records each day label the first time it appears, so after the sort above
            // it holds the days in chronological order and sets the section order the adapter
            // shows.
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
        // The gym-schedule empty messages belong to the Schedule tab, so they are hidden whenever
        // the calendar list is shown.
        hideNoGymScheduleMessages()
        hideLoadingDialog()
    }

    private fun setupFiltersButtonListener() {
        filtersButton.setOnClickListener {
            val intent = Intent(context, ScheduleFiltersActivity::class.java)
            startActivity(intent)
        }
    }

    private fun renderScheduleTabs() {
        // Tabs and the listener are created only once. Calling this again while tabs exist does
        // not add duplicate tabs or listeners.
        if (tabs.tabCount == 0) {
            myCalendar = tabs.newTab()
            myCalendar.apply {
                text = getString(R.string.tabs_my_calendar)
            }
            schedule = tabs.newTab()
            schedule.apply {
                text = getString(R.string.tabs_schedule)
            }
            // My Calendar is added first, so it sits at index 0 and Schedule at index 1, matching
            // the tabPosition and desiredTab values used below.
            tabs.addTab(myCalendar)
            tabs.addTab(schedule)
            tabs.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(
                        tab: TabLayout.Tab
                    ) {
                        when {
                            // Tabs are matched by their visible text, so each tab's text must stay
                            // equal to these string resources. A tab whose text matches neither
                            // falls through to the else branch.
                            tab.text == getString(R.string.tabs_schedule) -> {
                                //region "Schedule"
                                tabPosition = 1
                                viewModel.desiredTab = 1
                                calendarFragment.view?.visibility = View.VISIBLE
                                binding.weekSelector.visibility = View.GONE
                                binding.sectionDivisor.visibility = View.GONE
                                if (showClasses) {
                                    // Start and end dates are the same, so only the one selected
                                    // day is requested.
                                    val scheduleRequest = PACScheduleRequest(
                                        supplierID = -1,
                                        startDate = formattedDate,
                                        endDate = formattedDate
                                    )
                                    viewModel.loadScheduleClasses(
                                        viewModel.newClubAt,
                                        scheduleRequest
                                    )
                                    showNoClassesLayout(false)
                                    trackPageView(requireActivity(), "Schedule; Gym Schedule")
                                    // memberServices is lateinit and must be assigned before this
                                    // point, otherwise reading it throws.
                                    if (isBasicMembershipUseCase() && memberServices.isEmpty()) {
                                        showMembershipUpgradePopup()
                                    }
                                } else {
                                    val scheduleRequest = PACKidScheduleAvailabilityRequest(
                                        kids = kidsSelected,
                                        startDate = formattedDate,
                                        time = duration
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
                                tabPosition = 0
                                viewModel.desiredTab = 0
                                calendarFragment.view?.visibility = View.GONE
                                binding.weekSelector.visibility = View.VISIBLE
                                binding.sectionDivisor.visibility = View.VISIBLE
                                binding.weekSelector.setCallback(object :
                                    WeekSelectorView.WeekSelectorViewCallback {
                                    override fun onWeekSelected(view: WeekSelectorView) {
                                        // Reloading happens only when the selected week's date
                                        // differs from the current formattedDate, so picking the
                                        // same date again does no work.
                                        if (binding.weekSelector.date?.toString("MM-dd-YYYY") != formattedDate) {
                                            formattedDate =
                                                binding.weekSelector.date!!.toString("MM-dd-YYYY")
                                            // The reservation window runs seven days either side
                                            // of the selected date, 15 days in all. For example,
                                            // 03/10 gives a start of 03/03 and an end of 03/17.
                                            startDate = LocalDate.parse(
                                                formattedDate,
                                                DateTimeFormat.forPattern("MM/dd/yyyy")
                                            ).minusDays(7).toString("MM-dd-YYYY")
                                            endDate = LocalDate.parse(
                                                formattedDate,
                                                DateTimeFormat.forPattern("MM/dd/yyyy")
                                            ).plusDays(7).toString("MM-dd-YYYY")
                                            fillMyCalendarList()
                                            viewModel.getPersonReservationsLiveData = DataResult.Loading()
                                            // person and its positionCount must already be set,
                                            // because the !! throws a NullPointerException when
                                            // either is null.
                                            viewModel.getPersonReservations(
                                                true, viewModel.newClubAt,
                                                person?.personID!!, startDate, endDate,
                                                person?.positionCount!! > 0
                                            )
                                        }
                                    }
                                })
                                trackPageView(requireActivity(), "Schedule; My Calendar")
                            }
                            //endregion
                            else -> {
                                hideLoadingDialog()
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    // Tapping the current tab reruns its selection logic, which reloads that tab's
                    // data.
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        onTabSelected(tab)
                    }
                }
            )
            // This runs after the listener is registered, so any tab it selects goes through
            // onTabSelected.
            renderTabPosition()
        }
    }

    private fun setNumberOfFilters(filterCount: Int) {
        filtersButton.text = getString(com.tordezo.schedule.R.string.class_filter, filterCount)
    }

    private var startDate = ""
    private var endDate = ""

    /**
     * Returns true only when selectedDate falls within startDate..endDate, with both ends
     * included. It returns false while either bound is blank. Both bounds must be in MM/dd/yyyy
     * form or parse throws.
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

    private fun showMyCalendar() {
        // select() notifies the tab listener, or calls onTabReselected if this tab is already
        // selected. Either way the My Calendar handler runs before the labels below are set.
        myCalendar.select()
        tabPosition = 0
        viewModel.desiredTab = 0
        classesOrAppointmentsLabel.text = getString(R.string.my_appointments)
        classesResultsLabel.visibility = View.GONE
        buttonFilterLayout.visibility = View.GONE
        // The My Calendar handler reloads the list only when the week changes, so the list is
        // filled here explicitly.
        fillMyCalendarList()
    }
}
