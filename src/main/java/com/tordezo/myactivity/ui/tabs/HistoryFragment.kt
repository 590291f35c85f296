/*
 * Shows a member's check-in history: summary visit figures plus a list of history entries for one
 * month. onCreateView binds the views and restores the chosen month. onActivityCreated observes
 * the combined history data, swapping a progress bar for the content, filling the summary and the
 * current month, then building the month/year picker and attaching a second observer. A picked
 * month comes back through onActivityResult, which stores it in currentDate and sends that month's
 * range to the view model. The second observer redraws the history, parsing currentDate with the
 * shared MM/dd/yy formatter, and currentDate survives instance-state saves.
 */
package com.tordezo.myactivity.ui.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.toTitleCase
import com.tordezo.myactivity.R
import com.tordezo.myactivity.adapter.HistoryAdapter
import com.tordezo.myactivity.viewmodel.tabs.HistoryViewModel
import com.tordezo.pac.members.PACMemberHistoryRequest
import com.tordezo.pac.models.members.History
import com.tordezo.pac.models.members.Visits
import com.tordezo.ui.DatePickerMonthYearFragment

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryFragment : AbstractVasaFragment() {
    private lateinit var progress: ProgressBar
    private lateinit var checkInActivity: TextView
    private lateinit var yearToDate: TextView
    private lateinit var checkInAllTime: TextView
    private lateinit var bestMonthDay: TextView
    private lateinit var dateOfBestMonth: TextView
    private lateinit var dayOfMonth: TextView
    private lateinit var mostVisitedDay: TextView
    private lateinit var updatedDaily: TextView
    private lateinit var noCheckInData: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var datePickerButton: MaterialButton
    private lateinit var historyLayout: LinearLayout
    private lateinit var datePickerView: DialogFragment
    private val viewModel: HistoryViewModel by viewModel()
    /**
     * Month last picked, stored as MM/dd/yy text so it can go into the Bundle and be parsed back
     * by the getData observer.
     */
    private var currentDate = ""
    /**
     * Filled from the first visit record's memberSince only when that value is not blank, and
     * handed to the picker each time it is built.
     */
    private var minDate = ""
    /**
     * Shared by parsing in setHistoryObservable and by the month-bound strings; the literal
     * pattern used when currentDate is written must stay the same as this one, or parsing fails.
     */
    private val formatter: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd/yy")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_history, container, false)
        // When no state is saved, the field keeps whatever value it already held.
        currentDate = savedInstanceState?.getString(CURRENT_DATE_KEY) ?: currentDate
        setReferences(root)
        setHistoryObservable()
        return root
    }

    override fun onResume() {
        super.onResume()
        // activity!! throws if the fragment is not attached when it resumes.
        trackPageView(activity!!, "My Activity; History")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CURRENT_DATE_KEY, currentDate)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to viewLifecycleOwner, so the observer is removed with the view rather than with
        // the fragment.
        viewModel.getAllHistoryData().observe(viewLifecycleOwner, Observer { history ->
            if (!history.isLoading) {
                setUpVisitHistory(history.visitHistoryInformation)
                // The first render labels the picker button with today's month and year, whatever
                // currentDate holds.
                setUpHistory(history.historyInformation, LocalDate())
                // Rebuilt on every finished load, so the picker gets the minDate set by
                // setUpVisitHistory just above.
                createDatePicker()
                setHistoryObservable()
                setupDatePickerListeners()
                progress.visibility = View.GONE
                historyLayout.visibility = View.VISIBLE
            } else {
                historyLayout.visibility = View.GONE
                progress.visibility = View.VISIBLE
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DATE_PICKER_REQUEST_CODE) {
            // LocalDate.parse with no formatter expects ISO text such as 2024-03-15, not the
            // MM/dd/yy form; data!! means every result for this code must carry an Intent.
            val date = LocalDate.parse(data!!.getStringExtra("selectedDate"))
            setSelectedDateLabels(date)
        }
    }

    private fun setHistoryObservable() {
        viewModel.getData().observe(viewLifecycleOwner, Observer { rewards ->
            if (!rewards.isLoading) {
                val historyInformation = rewards.historyInformation
                // Example: currentDate "03/15/24" gives a March date, so the button reads March
                // plus that year.
                val date = LocalDate.parse(currentDate, formatter)
                setUpHistory(historyInformation, date)
            }
        })
    }

    private fun createDatePicker() {
        if (fragmentManager != null) {
            datePickerView = DatePickerMonthYearFragment.newInstance(minDate, true)
            datePickerView.setTargetFragment(this, DATE_PICKER_REQUEST_CODE)
        }
    }

    private fun setupDatePickerListeners() {
        datePickerButton.setOnClickListener {
            val fragManager = fragmentManager
            // The isAdded check keeps a second tap from showing the same dialog instance again
            // while it is open.
            if (fragManager != null && !datePickerView.isAdded) datePickerView.show(
                fragManager,
                "DatePickerFragment"
            )
        }
    }

    private fun setSelectedDateLabels(selectedDate: LocalDate) {
        // Example: 2024-02-10 gives "02/01/24" here and "02/29/24" below, because withMaximumValue
        // follows the real month length, leap years included.
        val firstDayOfMonth =
            LocalDate(selectedDate.dayOfMonth().withMinimumValue()).toString(formatter)
        val lastDayOfMonth =
            LocalDate(selectedDate.dayOfMonth().withMaximumValue()).toString(formatter)
        currentDate = selectedDate.toString("MM/dd/yy")
        // Only the range is sent; the screen changes when an observed LiveData emits.
        updateHistoryInformation(firstDayOfMonth, lastDayOfMonth)
    }

    private fun updateHistoryInformation(fistDayOfMonth: String, lastDayOfMonth: String) {
        val request = PACMemberHistoryRequest(fistDayOfMonth, lastDayOfMonth)
        viewModel.getMemberHistory(request)
    }

    private fun setUpVisitHistory(visitInformation: List<Visits>) {
        if (visitInformation.isNotEmpty()) {
            // Nothing is shown for a missing or blank memberSince, and minDate keeps its earlier
            // value.
            if (visitInformation[0].memberSince.isNullOrBlank().not()) {
                minDate = visitInformation[0].memberSince!!
                checkInActivity.text =
                    getString(R.string.member_since, visitInformation[0].memberSince)
            }

            // A value of -1 is shown as "0"; any other number is shown as is.
            yearToDate.text =
                if (visitInformation[0].yearToDate != -1) visitInformation[0].yearToDate.toString() else "0"
            checkInAllTime.text =
                if (visitInformation[0].allTime != -1) visitInformation[0].allTime.toString() else "0"
            // Example: "12 March 2024" splits into the day "12" and the rest "March 2024". A null
            // value, or text that starts with a space, leaves the first part null or blank and
            // takes the dash branch.
            val bestMonth = visitInformation[0].bestMonth?.split(" ")
            val monthDay = bestMonth?.get(0)
            val bestMonthDate = bestMonth?.slice(1 until bestMonth.size)
            if (monthDay.isNullOrBlank().not()) {
                bestMonthDay.text = monthDay
                dateOfBestMonth.text = bestMonthDate?.joinToString(" ")
                updatedDaily.visibility = View.VISIBLE
            } else {
                bestMonthDay.text = "-"
                dateOfBestMonth.text = ""
                updatedDaily.visibility = View.GONE
            }
        }
    }

    private fun setUpHistory(historyInformation: List<History>, dt: LocalDate) {
        datePickerButton.text = getString(
            R.string.date_picker_text,
            dt.toString("MMMM"),
            dt.toString("yyyy")
        )
        if (historyInformation.isNotEmpty()) {
            // Counts only entries whose description is exactly "Check-In"; the list below still
            // shows every entry.
            dayOfMonth.text =
                historyInformation.filter { it.description == "Check-In" }.count().toString()
            // Takes the day from the first entry only, so the order the data arrives in decides
            // this label.
            mostVisitedDay.text = historyInformation[0].day?.toTitleCase()
        } else {
            dayOfMonth.text = "0"
            mostVisitedDay.text = "-"
        }
        if (historyInformation.isNotEmpty()) {
            noCheckInData.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // A new layout manager and adapter are created on every render instead of updating the
            // old adapter.
            val historyModel = viewModel.getHistoryModel(historyInformation)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // context!! throws if this runs while the fragment is detached.
            recyclerView.adapter = HistoryAdapter(historyModel, context!!)
        } else {
            recyclerView.visibility = View.GONE
            noCheckInData.visibility = View.VISIBLE
        }
    }

    private fun setReferences(view: View) {
        progress = view.findViewById(R.id.progressBar)
        checkInActivity = view.findViewById(R.id.checkin_activity)
        yearToDate = view.findViewById(R.id.year_to_date)
        checkInAllTime = view.findViewById(R.id.checkin_all_time)
        bestMonthDay = view.findViewById(R.id.best_month_day)
        dateOfBestMonth = view.findViewById(R.id.date_of_best_month)
        dayOfMonth = view.findViewById(R.id.day_of_month)
        mostVisitedDay = view.findViewById(R.id.most_visited_day)
        updatedDaily = view.findViewById(R.id.updated_daily)
        noCheckInData = view.findViewById(R.id.no_checkin_data)
        recyclerView = view.findViewById(R.id.reward_history_recycler_view)
        datePickerButton = view.findViewById(R.id.date_picker)
        historyLayout = view.findViewById(R.id.history_layout)
    }

    companion object {
        const val TAG = "HISTORY_FRAGMENT"
        /**
         * Links setTargetFragment in createDatePicker to the check in onActivityResult.
         */
        const val DATE_PICKER_REQUEST_CODE = 15
        /**
         * Bundle key used for both saving and restoring currentDate.
         */
        private const val CURRENT_DATE_KEY = "currentDate"
    }
}
