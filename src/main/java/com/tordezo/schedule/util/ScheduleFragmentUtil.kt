/*
 * Decides whether a start time given as text is still within a 25-minute window. The text is
 * parsed in the device locale, 25 minutes are added by getEndDate, and the current time is
 * compared with that end.
 */
package com.tordezo.schedule.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleFragmentUtil {
    companion object {

        fun isWithinTimeLimit(startDate: String): Boolean {
            if(startDate.isBlank()) return false

            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val currentDate = Calendar.getInstance().time
            // SimpleDateFormat.parse throws ParseException on text that does not match the
            // pattern, and nothing here catches it.
            val startDateObj = dateFormat.parse(startDate)
            val endDate = startDateObj?.let { getEndDate(it) }

            // The comparison is strict. For example, a start of 10:00 gives an end of 10:25: the
            // check is true at 10:24 and false at 10:25.
            return endDate?.let { currentDate < it } == true
        }

        // The time limit ends 25 minutes after the start date
        private fun getEndDate(startDateObj: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = startDateObj
            calendar.add(Calendar.MINUTE, 25)
            return calendar.time
        }
    }

}
