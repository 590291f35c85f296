/*
 * Shows a platform date picker that opens on today's date and passes the chosen day to the target
 * fragment's onActivityResult. The day arrives as a yyyy-MM-dd string under the "selectedDate"
 * extra. newInstance stores whether the latest selectable day is capped at today. onCreateDialog
 * reads that flag back from the arguments before building the dialog, and onDateSet converts the
 * picker's zero-based month to Joda's one-based month.
 */
package com.tordezo.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker

import androidx.appcompat.app.AppCompatDialogFragment

import com.tordezo.extensions.getArgumentsSafely

import org.joda.time.LocalDate

class DatePickerFragment : AppCompatDialogFragment(),
    DatePickerDialog.OnDateSetListener {

    companion object {

        private const val ARG_MAX_DATE_TODAY = "max_date_today"

        fun newInstance(maxDateToday: Boolean): DatePickerFragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_MAX_DATE_TODAY, maxDateToday)
                }
            }
        }

        const val TAG = "DatePickerFragment"
    }

    /**
     * This defaults to true, which stays in effect when the arguments bundle is empty.
     */
    private var maxDateToday: Boolean = true

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months run from 0 to 11, while Joda months run from 1 to 12. So a March pick
        // arrives as 2 and becomes 3 here, which the constructor opening the dialog reverses with
        // month - 1.
        val date = LocalDate(year, month + 1, day)
        targetFragment?.onActivityResult(
            targetRequestCode, Activity.RESULT_OK, Intent().putExtra("selectedDate", date.toString())
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val date = LocalDate.now()
        val year = date.year
        val month = date.monthOfYear
        val day = date.dayOfMonth

        // Create a new instance of DatePickerDialog and return it
        val datePickerDialog = DatePickerDialog(requireContext(), this, year, month - 1, day)

        // The flag is read before maxDate is applied below, so the caller's choice, and not the
        // default, decides the cap.
        getArgumentsSafely().let { args ->
            if (Bundle.EMPTY != args) {
                maxDateToday = args.getBoolean(ARG_MAX_DATE_TODAY)
            }
        }

        if (maxDateToday) {
            // This caps selection at the current instant, so no later day can be picked.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        }

        return datePickerDialog
    }

}
