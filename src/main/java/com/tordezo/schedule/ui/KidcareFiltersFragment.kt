/*
 * Shows the kid care filter panel: the member's kids as selectable chips in a flexbox
 * RecyclerView, a class length spinner and an availability switch. Every change is pushed into
 * KidCareViewModel, and the UI is rebuilt from
 * viewModel.filterDelegate.currentState.kidcareCriteria, so that state is the one source the
 * widgets restore from. Setup runs in order: onCreate reads the kid list and the button
 * interactor, onCreateView binds views and restores the switch, and onActivityCreated wires the
 * spinner, the switch listener and the kid list. The apply button is enabled exactly when the
 * criteria hold at least one kid.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.models.members.MemberKids
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.KidListAdapter
import com.tordezo.schedule.model.Kid
import com.tordezo.schedule.viewmodel.KidCareViewModel
import org.joda.time.LocalDate
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

class KidcareFiltersFragment : AbstractVasaFragment() {

    /**
     * Read in onCreate from the arguments that newInstance fills, so a fragment that the fragment
     * manager rebuilds has it too.
     */
    private lateinit var kidInfo: List<MemberKids>
    private lateinit var kidListRecyclerView: RecyclerView
    private lateinit var timeDurationDropDown: Spinner
    private lateinit var timeDurations: Array<String>
    private lateinit var additionalChargeLabel: TextView
    private lateinit var numberOfKidsLabel: TextView
    /**
     * Set by newInstance, or the parent filter screen for a rebuilt fragment. It is needed by
     * checkToEnableFiltersButton, which runs during setupKidRecyclerView and on every kid tap.
     */
    private lateinit var applyFiltersButtonInteractor: ApplyFiltersButtonInteractor
    private lateinit var kidsLayout: ViewGroup
    private lateinit var kidcareAvailabilitySwitch: Switch
    private val kidList: MutableList<Kid> = mutableListOf()
    private val viewModel: KidCareViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is stored as a Parcelable ArrayList by newInstance; orEmpty turns a missing
        // entry into no kids rather than a null.
        kidInfo = requireArguments().getParcelableArrayList<MemberKids>(KID_INFO).orEmpty()
        // An interactor set by newInstance is kept. Otherwise requireParentFragment throws when
        // there is no parent fragment, and the cast throws when the parent does not implement
        // ApplyFiltersButtonInteractor.
        if (!::applyFiltersButtonInteractor.isInitialized) applyFiltersButtonInteractor = requireParentFragment() as ApplyFiltersButtonInteractor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_kidcare_filters, container, false).apply {
            setupViewReferences(this)
            // The switch is set here, before its listener is attached in onActivityCreated, so
            // restoring the checked state does not push a toggle back into the view model.
            restoreViewState()
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupTimeDurationDropDown()
        setupKidCareAvailabilitySwitchListener()
        // It is only ever called with false in this class, so the charge label stays hidden.
        showAdditionalKidsChargeText(false)
        setupKidRecyclerView()

        hideLoadingDialog()
    }

    private fun setupViewReferences(view: View) {
        with(view) {
            kidsLayout = findViewById(R.id.kids_layout)
            timeDurationDropDown = findViewById(R.id.time_duration_dropdown)
            numberOfKidsLabel = findViewById(R.id.number_of_kids_label)
            additionalChargeLabel = findViewById(R.id.additional_charge_label)
            kidcareAvailabilitySwitch = findViewById(R.id.kidcare_availability_switch)
            kidListRecyclerView = findViewById(R.id.kid_list_recycler_view)
        }
    }

    private fun restoreViewState() {
        kidcareAvailabilitySwitch.isChecked = viewModel.filterDelegate.currentState.kidcareCriteria.hasAvailability
    }

    private fun setupKidRecyclerView() {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        kidListRecyclerView.layoutManager = layoutManager
        kidList.clear()

        // This is read once before the loop, so pushKid calls inside the loop cannot change it.
        // With no saved kids, every kid is pushed; otherwise only the kids already in the criteria
        // are pushed.
        val kidsListEmpty = viewModel.filterDelegate.currentState.kidcareCriteria.kids.isEmpty()
        kidInfo.forEach {
            val currentDate = LocalDate()
            // Birth dates must be in MM/dd/yyyy form. yearsBetween counts whole years only: a
            // birth date of 03/15/2015 with today 03/14/2021 gives 5.
            val birthDate = LocalDate.parse(it.birthDate, DateTimeFormat.forPattern("MM/dd/yyyy"))
            val age = Years.yearsBetween(birthDate, currentDate).years
            val kid = Kid("${it.firstName?.toTitleCase()} ${it.lastName?.toTitleCase()}", it.nickName?.toTitleCase(), age, it.kidId, false)
            kidList.add(kid)

            if (viewModel.filterDelegate.currentState.kidcareCriteria.kids.contains(kid) || kidsListEmpty) {
                viewModel.pushKid(kid)
            }
        }

        // Selection flags are copied from the state after the pushes, so the adapter draws exactly
        // the kids the criteria now hold.
        kidList.forEach { kid ->
            kid.selected = viewModel.filterDelegate.currentState.kidcareCriteria.kids.contains(kid)
        }
        checkToEnableFiltersButton()
        // A count of 0 matches neither branch of showNumberOfKidsInPlan, so the label keeps its
        // layout text.
        showNumberOfKidsInPlan(kidList.size)

        val adapter = KidListAdapter(kidList, kidOnClick)
        kidListRecyclerView.adapter = adapter
    }

    /**
     * The index is a position in kidList; taps at or past its size are ignored. The String
     * argument is unused.
     */
    private val kidOnClick: (Int, String, Boolean) -> Unit = { index, _, isSelected ->
        if (isSelected) {
            if (kidList.count() > index) {
                viewModel.pushKid(kidList[index])
                checkToEnableFiltersButton()
            }
        } else if (kidList.count() > index) {
            viewModel.popKid(kidList[index])
            checkToEnableFiltersButton()
        }
    }

    private fun setupKidCareAvailabilitySwitchListener() {
        kidcareAvailabilitySwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.pushToggle(isChecked) }
    }

    private fun setupTimeDurationDropDown() {
        // Each entry must begin with a number followed by a space, for example "60 minutes",
        // because onItemSelected parses that leading token with toInt.
        timeDurations = resources.getStringArray(R.array.kidcare_class_length)
        val adapter = activity?.let {
            ArrayAdapter(it, R.layout.spinner_time_duration_dropdown, timeDurations)
        }
        adapter?.setDropDownViewResource(R.layout.spinner_time_duration_dropdown_selected)
        timeDurationDropDown.adapter = adapter
        timeDurationDropDown.onItemSelectedListener = TimeDurationSelected()

        val selectedText = viewModel.filterDelegate.currentState.kidcareCriteria.duration.toString() + " minutes"
        // The stored duration must match an entry's text exactly: 30 becomes "30 minutes". The
        // adapter is null only when there is no activity, and then position 0 is used.
        val selectedPosition = adapter?.getPosition(selectedText) ?: 0
        timeDurationDropDown.setSelection(selectedPosition)
    }

    private fun showAdditionalKidsChargeText(bool: Boolean) {
        when (bool) {
            true -> additionalChargeLabel.visibility = View.VISIBLE
            false -> additionalChargeLabel.visibility = View.GONE
        }
    }

    private fun showNumberOfKidsInPlan(numberOfKids: Int) {
        when {
            numberOfKids == 1 -> numberOfKidsLabel.text = resources.getString(R.string.number_of_kids_allowed_just_1)
            numberOfKids > 1 -> numberOfKidsLabel.text = resources.getString(R.string.number_of_kids_allowed_greater_than_1, numberOfKids)
        }
    }

    inner class TimeDurationSelected : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            val selected = timeDurations[pos].split(" ")[0].toInt()
            viewModel.setKidcareDuration(selected)
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
        }
    }

    /**
     * This resets only the chips' selected flags and redraws them through a new adapter. It does
     * not change the view model's kid list or the apply button state.
     */
    fun clearFilters() {
        kidList.forEach {
            it.selected = false
        }
        val adapter = KidListAdapter(kidList, kidOnClick)
        kidListRecyclerView.adapter = adapter
    }

    private fun checkToEnableFiltersButton() {
        // The button state tracks the view model's kid count, not the chips' selected flags.
        if (viewModel.filterDelegate.currentState.kidcareCriteria.kids.size > 0) {
            applyFiltersButtonInteractor.enableApplyFiltersButton(true)
        } else {
            applyFiltersButtonInteractor.enableApplyFiltersButton(false)
        }
    }

    companion object {
        const val TAG = "KidCareFilters"
        private const val KID_INFO = "kidInfo"

        fun newInstance(
            applyFiltersButtonInteractor: ApplyFiltersButtonInteractor,
            kidInfo: List<MemberKids>
        ): KidcareFiltersFragment =
            KidcareFiltersFragment().apply {
                this.applyFiltersButtonInteractor = applyFiltersButtonInteractor
                // It is wrapped in an ArrayList because getParcelableArrayList in onCreate reads
                // it back, which requires MemberKids to be Parcelable.
                arguments = bundleOf(KID_INFO to ArrayList(kidInfo))
            }
    }
}
