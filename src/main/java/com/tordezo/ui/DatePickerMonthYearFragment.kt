/*
 * Shows a date picker reduced to month and year by hiding the platform's "day" spinner, with
 * themed, recolored buttons. It applies an optional upper bound of now and an optional lower bound
 * parsed from a "MMMM dd, yyyy" string. The chosen month goes back to the target fragment's
 * onActivityResult as a yyyy-MM-dd string under "selectedDate", always set to the first of the
 * month.
 */
package com.tordezo.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.appcompat.app.AppCompatDialogFragment

import com.tordezo.core.R
import com.tordezo.extensions.getArgumentsSafely

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class DatePickerMonthYearFragment : AppCompatDialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {

        private const val ARG_MIN_DATE = "min_date"
        private const val ARG_MAX_DATE_TODAY = "max_date_today"

        fun newInstance(
            minDate: String?,
            maxDateToday: Boolean
        ): DatePickerMonthYearFragment {
            return DatePickerMonthYearFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_MAX_DATE_TODAY, maxDateToday)
                    putString(ARG_MIN_DATE, minDate)
                }
            }
        }

        const val TAG = "DatePickerFragment"
    }

    private var maxDateToday: Boolean = true
    /**
     * A null or blank value leaves the picker without a lower bound, because only non-blank text
     * is parsed below.
     */
    private var minDate: String? = ""

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The day is fixed at 1 because the day spinner is hidden. For example, a pick with
        // zero-based month 5 yields a string ending in "-06-01".
        val date = LocalDate(year, month + 1, 1)
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra("selectedDate", date.toString())
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val date = LocalDate.now()
        val year = date.year
        val month = date.monthOfYear
        val day = date.dayOfMonth

        // The arguments are read before the dialog is built. With an empty bundle, the field
        // defaults stay, meaning the cap at today is on and there is no minimum.
        getArgumentsSafely().let { args ->
            if (Bundle.EMPTY != args) {
                maxDateToday = args.getBoolean(ARG_MAX_DATE_TODAY)
                minDate = args.getString(ARG_MIN_DATE)
            }
        }
        // Create a new instance of DatePickerDialog and return it
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.DatePickerTheme_Dialog,
            this,
            year,
            month - 1,
            day
        )

        //Hide the day
        datePickerDialog.datePicker.findViewById<View>(
            Resources.getSystem().getIdentifier("day", "id", "android")
        ).visibility = View.GONE

        // The dialog is shown first because AlertDialog.getButton returns null until the dialog
        // has been created, and the recoloring below needs the buttons.
        datePickerDialog.show()
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(requireContext().resources.getColor(R.color.vsRed))
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setBackgroundColor(requireContext().resources.getColor(R.color.zxing_transparent))

        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(requireContext().resources.getColor(R.color.vsRed))
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setBackgroundColor(requireContext().resources.getColor(R.color.zxing_transparent))

        if (maxDateToday) {
            // This caps selection at the current instant, so no month after the current one can be
            // picked.
            datePickerDialog.datePicker.maxDate = DateTime.now().millis
        }

        if (!minDate.isNullOrBlank()) {
            // The text must match a full month name, a two-digit day and a four-digit year; Joda's
            // parseDateTime throws IllegalArgumentException otherwise. The result is the start of
            // that day in the default time zone, and its millis become the lower bound.
            val dateTime = DateTimeFormat.forPattern("MMMM dd, yyyy").parseDateTime(minDate)
            datePickerDialog.datePicker.minDate = dateTime.millis
        }

        return datePickerDialog
    }

}
