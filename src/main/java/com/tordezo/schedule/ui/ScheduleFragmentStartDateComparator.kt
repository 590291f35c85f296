/*
 * Orders schedule cards by the calendar day of their start date.
 */
package com.tordezo.schedule.ui

import com.tordezo.schedule.model.ScheduleCardInfo

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal class ScheduleFragmentStartDateComparator<T : Comparable<T>?> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // The casts throw if either item is not a ScheduleCardInfo.
        val scheduleInfo1 = o1 as ScheduleCardInfo
        val scheduleInfo2 = o2 as ScheduleCardInfo
        // Parsing into a LocalDate drops the time of day, so two cards starting on the same day
        // compare as equal; text not matching the pattern throws.
        val date1 = LocalDate.parse(scheduleInfo1.startDate, fmt)
        val date2 = LocalDate.parse(scheduleInfo2.startDate, fmt)
        return compareValues(date1, date2)
    }
    companion object {
        private val fmt: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
    }
}
