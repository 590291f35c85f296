/*
 * Hosts the schedule filter screen: a radio-button tab strip for classes, personal training and
 * kid care, a gym-location dropdown, and apply and reset buttons, with each tab's filters shown as
 * a child fragment in R.id.filterContainer. Views are bound in onCreateView, and everything else
 * is built in onActivityCreated once the view model's data stops loading. Checking a tab runs the
 * tab listener, which swaps in that tab's child fragment, sets selectedTab and pushes the matching
 * FilterState to the view model. The apply and reset buttons and the dropdown read selectedTab to
 * decide which child fragment to act on. The chosen club id is saved in the "tordezo.filterstate"
 * preferences under SAVED_CLUB_ID and read back on the next load.
 */
package com.tordezo.schedule.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.tordezo.AbstractVasaFragment
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.MemberKids
import com.tordezo.schedule.R
import com.tordezo.schedule.model.FilterState
import com.tordezo.schedule.model.SegmentedControllerTabs
import com.tordezo.schedule.viewmodel.ScheduleFiltersViewModel

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

// Parent fragment to house filters
class ScheduleFiltersFragment : AbstractVasaFragment(), ApplyFiltersButtonInteractor {

    companion object {
        const val TAG: String = "ScheduleFiltersFragment"
        /**
         * Preference key for the club id that the apply button writes and the data observer and
         * updateFilterState read back.
         */
        const val SAVED_CLUB_ID: String = "savedClubId"
        private const val ARG_SHARED_PREFERENCES = "arg_tab_position"
        /**
         * Layout weight given to the classes tab when the kid care tab is removed, so it fills the
         * space that tab leaves.
         */
        const val SEGMENTED_TAB_LAYOUT_WEIGHT: Float = 3f
    }

    /**
     * Resolved through Koin; its data LiveData drives every setup step in onActivityCreated.
     */
    private val viewModel by viewModel<ScheduleFiltersViewModel>()

    lateinit private var gymLocationDropDown: Spinner
    lateinit private var segmentedController: RadioGroup
    lateinit private var classesFilterButton: RadioButton
    lateinit private var ptFilterButton: RadioButton
    lateinit private var kidcareFilterButton: RadioButton
    lateinit private var applyFiltersButton: Button
    lateinit private var resetFiltersButton: Button
    lateinit private var filterLabel: TextView

    /**
     * Set only by the show*Filters methods, and read by the apply, reset and dropdown listeners,
     * so a tab must be checked before those listeners fire.
     */
    private lateinit var selectedTab: SegmentedControllerTabs
    /**
     * False marks the next dropdown selection as the one setupGymDropDown makes itself; after that
     * callback it becomes true, so later picks count as user changes.
     */
    private var isLocationLoaded: Boolean = false

    private lateinit var selectedGymLocation: String
    /**
     * Built from gymLocationList in the same order, so a dropdown position indexes both lists.
     */
    private lateinit var gymArray: List<String>
    private lateinit var gymLocationList: List<GymLocation>
    private lateinit var kidsOnFile: List<MemberKids>


    /**
     * The apply button starts disabled; the classes and kid care child fragments receive this
     * fragment and can enable it through enableApplyFiltersButton.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filters_page_container, container, false)
        setupViewReferences(view)
        setupSegmentedControllerListener(view)
        enableApplyFiltersButton(false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val sharedPref = requireActivity().getSharedPreferences(
            "tordezo.filterstate",
            Context.MODE_PRIVATE
        )
        // Runs on every emission: a loading state only shows the dialog, and any other state
        // rebuilds the dropdown, tab visibility and button listeners.
        viewModel.data.observe(viewLifecycleOwner, Observer { filtersDataState ->
            if(!filtersDataState.isLoading) {
                segmentedController.visibility = View.VISIBLE
                gymLocationList = filtersDataState.locations
                gymArray = getGymList()
                // Saved id first; with no saved id, getString returns the preferredClubId default;
                // if that is null too, clubAt is used.
                selectedGymLocation = sharedPref.getString(
                    SAVED_CLUB_ID,
                    viewModel.userState.preferredClubId
                ) ?: viewModel.userState.clubAt
                kidsOnFile = filtersDataState.kidsOnFile

                // The kid care tab is hidden when no kids are on file or the membership type is
                // "basic" in any case, such as "BASIC".
                if(kidsOnFile.isEmpty() || viewModel.userState.membershipType.lowercase(Locale.ROOT) == "basic") {
                    hideKidCareTab()
                }

                setupGymDropDown()
                viewModel.currentTab
                // Checking a radio button fires the tab listener, which loads the child fragment
                // and sets selectedTab; checking the id that is already checked does not fire it
                // again.
                when (viewModel.currentTab) {
                    FilterState.SHOW_CLASSES -> goToSegmentedTab(SegmentedControllerTabs.CLASSES_TAB)
                    FilterState.SHOW_PT -> goToSegmentedTab(SegmentedControllerTabs.PT_TAB)
                    FilterState.SHOW_KIDCARE -> goToSegmentedTab(SegmentedControllerTabs.KIDCARE_TAB)
                }
                setupButtonListeners(sharedPref)
                // Resolves the club a second time, with the state's selected location as the
                // default, and rebuilds the dropdown to match.
                updateFilterState(filtersDataState, sharedPref)
                hideLoadingDialog()
                // Runs after hideKidCareTab so it sees the kid care tab's final visibility.
                hideTabs()
            } else {
                showLoadingDialog()
            }
        })
    }

    // Restores the saved club, falling back to the state's selected location, and refreshes the dropdown
    private fun updateFilterState(filtersDataState: ScheduleFiltersViewModel.ScheduleFilterViewState, sharedPref: SharedPreferences) {
        if(!filtersDataState.isLoading) {
            selectedGymLocation = sharedPref.getString(SAVED_CLUB_ID, filtersDataState.selectedLocation.clubId) ?: filtersDataState.selectedLocation.clubId ?: ""
            setupGymDropDown()
        }
    }

    private fun setupViewReferences(view: View) {
        gymLocationDropDown = view.findViewById(R.id.gym_location_dropdown)
        segmentedController = view.findViewById(R.id.filter_segmented_control)
        classesFilterButton = view.findViewById(R.id.classes_filter_button)
        ptFilterButton = view.findViewById(R.id.pt_filter_button)
        kidcareFilterButton = view.findViewById(R.id.kidcare_filter_button)
        applyFiltersButton = view.findViewById(R.id.apply_filters_button)
        resetFiltersButton = view.findViewById(R.id.clear_filters_button)
        filterLabel = view.findViewById(R.id.filter_label)
    }

    /**
     * Example: for a basic member, kid care is already gone, so the classes tab and the label are
     * hidden and only personal training stays visible; the personal training tab itself is never
     * hidden here.
     */
    private fun hideTabs() {
        // When only one tab would remain, hide it together with the filter label
        if(classesFilterButton.isVisible) {
            if (!kidcareFilterButton.isVisible) {
                classesFilterButton.visibility = View.GONE
                filterLabel.visibility = View.GONE
            }
        } else {
            kidcareFilterButton.visibility = View.GONE
            filterLabel.visibility = View.GONE
        }
    }

    /**
     * Each location needs a non-null name for the !! to pass; names keep the order of
     * gymLocationList.
     */
    private fun getGymList(): List<String> {
        val names: MutableList<String> = mutableListOf()
        for (gym in gymLocationList) {
            names.add(gym.name!!)
        }
        return names
    }

    private fun goToSegmentedTab(segmentedControlTab: SegmentedControllerTabs) {
        when (segmentedControlTab) {
            SegmentedControllerTabs.CLASSES_TAB -> segmentedController.check(R.id.classes_filter_button)
            SegmentedControllerTabs.PT_TAB -> segmentedController.check(R.id.pt_filter_button)
            SegmentedControllerTabs.KIDCARE_TAB -> segmentedController.check(R.id.kidcare_filter_button)
        }
    }

    /**
     * The handler finds the checked button by its text rather than its id, so the button labels in
     * the layout must equal these three string resources for any filters to load.
     */
    private fun setupSegmentedControllerListener(view: View) {
        segmentedController.setOnCheckedChangeListener { radioGroup, checkedId ->
            val checkedRadioButton: RadioButton = view.findViewById(checkedId)
            val classesLabel = resources.getString(R.string.classes)
            val ptLabel = resources.getString(R.string.personal_training)
            val kidCareLabel = resources.getString(R.string.kidcare)
            when (checkedRadioButton.getText()) {
                classesLabel -> showClassesFilters()
                ptLabel -> showPTFilters()
                kidCareLabel -> showKidCareFilters()
            }
        }
    }

    /**
     * The classes button gets the combined weight and a single-segment background; with no context
     * attached, the background stays as it is.
     */
    private fun hideKidCareTab() {
        kidcareFilterButton.visibility = View.GONE
        val params = classesFilterButton.layoutParams as LinearLayout.LayoutParams
        params.weight = SEGMENTED_TAB_LAYOUT_WEIGHT
        context?.let{
            classesFilterButton.background = ContextCompat.getDrawable(it, R.drawable.segmented_button_single)
        }
    }

    /**
     * With no activity the adapter is null and the spinner is left without items.
     */
    private fun setupGymDropDown() {
        val arrayAdapter = activity?.let {
            ArrayAdapter(
                it,
                R.layout.dropdown_gym,
                gymArray
            )
        }
        arrayAdapter?.setDropDownViewResource(R.layout.dropdown_gym_selected)
        gymLocationDropDown.adapter = arrayAdapter
        gymLocationDropDown.onItemSelectedListener = GymLocationSelected()

        // Matches selectedGymLocation against clubId to find the position to show.
        val index = gymLocationList
            .indexOfFirst { clubLocation -> selectedGymLocation == clubLocation.clubId }

        // An id that matches no location selects position 0, the first entry.
        if (index == -1) {
            gymLocationDropDown.setSelection(0)
        } else {
            gymLocationDropDown.setSelection(index)
        }
        // Cleared so the callback from the setSelection above is treated as the initial load, not
        // as a user change.
        isLocationLoaded = false
    }

    /** @param refresh when param is true, we force the refresh of the locations - this is used when changing locations*/
    private fun showClassesFilters(refresh: Boolean = false) {
        // Other tabs reuse a child that is still attached under its tag, while refresh always
        // creates a new classes child; replace removes whichever child was in the container.
        if (childFragmentManager.findFragmentByTag("ClassesFilter") == null || refresh) {
            childFragmentManager.beginTransaction().replace(
                R.id.filterContainer,
                ClassesFilterFragment.newInstance(this), "ClassesFilter"
            ).commit()
        }
        // selectedTab and the view model's tab are updated together, so viewModel.currentTab picks
        // the same tab on the next data emission.
        selectedTab = SegmentedControllerTabs.CLASSES_TAB
        viewModel.pushSelectedTab(FilterState.SHOW_CLASSES)
    }

    private fun showPTFilters() {
        if(childFragmentManager.findFragmentByTag("PTFilters") == null) {
            childFragmentManager.beginTransaction().replace(
                R.id.filterContainer,
                PTFiltersFragment.newInstance(), "PTFilters"
            ).commit()
        }
        selectedTab = SegmentedControllerTabs.PT_TAB
        viewModel.pushSelectedTab(FilterState.SHOW_PT)
    }

    private fun showKidCareFilters() {
        if(childFragmentManager.findFragmentByTag("KidCareFilters") == null) {
            // kidsOnFile is set in the data observer before any tab is checked, so it is ready
            // here.
            childFragmentManager.beginTransaction().replace(R.id.filterContainer, KidcareFiltersFragment.newInstance(this, kidsOnFile), "KidCareFilters").commit()
        }
        selectedTab = SegmentedControllerTabs.KIDCARE_TAB
        viewModel.pushSelectedTab(FilterState.SHOW_KIDCARE)
    }

    private fun setupButtonListeners(sharedPref: SharedPreferences) {
        // Apply Button Listener: This listener is applied for all tabs.
        applyFiltersButton.setOnClickListener {
            with(sharedPref.edit()) {
                // With a default location the preferred club is stored whatever the dropdown
                // shows; otherwise the dropdown position indexes gymLocationList, the list the
                // adapter was built from.
                if(viewModel.hasDefaultLocation()) {
                    // save the user's preferred club
                    putString(SAVED_CLUB_ID, viewModel.userState.preferredClubId)
                } else {
                    // otherwise save the club selected in the dropdown
                    putString(SAVED_CLUB_ID, gymLocationList[gymLocationDropDown.selectedItemPosition].clubId)
                }
                // apply() writes the preference in the background; the filter dispatch below does
                // not wait for it.
                apply()
            }
            // Hands off to the child fragment of the current tab.
            when(selectedTab) {
                SegmentedControllerTabs.CLASSES_TAB -> sendClassesFilterInfo()
                SegmentedControllerTabs.PT_TAB -> sendPTFiltersInfo()
                SegmentedControllerTabs.KIDCARE_TAB -> sendKidcareFiltersInfo()
            }
        }

        // Reset Button Listener: Calls each tab's corresponding clear filters fun
        resetFiltersButton.setOnClickListener {
            when(selectedTab) {
                SegmentedControllerTabs.CLASSES_TAB -> resetClassesFilters()
                SegmentedControllerTabs.PT_TAB -> resetPTFilters()
                SegmentedControllerTabs.KIDCARE_TAB -> resetKidcareFilters()
            }
        }
    }

    /**
     * Asks the view model to apply, then asks the classes child for its state; the cast requires
     * that child to be attached under "ClassesFilter".
     */
    private fun sendClassesFilterInfo() {
        viewModel.applyFilters()
        val classesFiltersFragment = childFragmentManager.findFragmentByTag("ClassesFilter") as ClassesFilterFragment
        classesFiltersFragment.getClassesFilterState()

    }
    /**
     * Unlike the other two tabs, this one does not call viewModel.applyFilters here; only the
     * child fragment is asked for its state.
     */
    private fun sendPTFiltersInfo() {
        val ptFiltersFragment = childFragmentManager.findFragmentByTag("PTFilters") as PTFiltersFragment
        ptFiltersFragment.getPTFiltersState()
    }
    /**
     * Kid care has no child query: it applies through the view model and closes the hosting
     * activity.
     */
    private fun sendKidcareFiltersInfo() {
        viewModel.applyFilters()
        activity?.let{
            it.finish()
        }
    }

    /**
     * The child clears its own selections first, then the view model clears its stored filters.
     */
    private fun resetClassesFilters() {
        val classesFiltersFragment = childFragmentManager.findFragmentByTag("ClassesFilter") as ClassesFilterFragment
        classesFiltersFragment.clearFilters()

       viewModel.clearFilters()
    }

    private fun resetPTFilters() {
        val ptFiltersFragment = childFragmentManager.findFragmentByTag("PTFilters") as PTFiltersFragment
        ptFiltersFragment.clearFilters()
    }

    private fun resetKidcareFilters() {
        val kidcareFiltersFragment = childFragmentManager.findFragmentByTag("KidCareFilters") as KidcareFiltersFragment
        kidcareFiltersFragment.clearFilters()
    }

    // ApplyFiltersButtonInteractor override
    override fun enableApplyFiltersButton(bool: Boolean) {
        applyFiltersButton.isEnabled = bool
    }

    /**
     * position indexes gymArray and gymLocationList alike, since both share one order.
     */
    inner class GymLocationSelected : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            selectedGymLocation = gymArray[position]
            viewModel.setLocation(gymLocationList[position])

            // after the initial load, a location change reloads the classes filters
            if(isLocationLoaded && selectedTab == SegmentedControllerTabs.CLASSES_TAB) {
                // Besides forcing a new classes child, the filters are then cleared so old
                // selections do not carry over to the new location.
                showClassesFilters(true)
                resetClassesFilters()
            }

            // The first callback after setupGymDropDown only sets this flag, so the programmatic
            // selection never reloads or clears the filters.
            isLocationLoaded = true
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
