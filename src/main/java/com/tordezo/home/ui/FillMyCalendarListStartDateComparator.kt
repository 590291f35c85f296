/*
 * Orders schedule cards by the calendar date of their start timestamp, leaving out the time of
 * day.
 */
package com.tordezo.home.ui

import com.tordezo.schedule.model.ScheduleCardInfo
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class FillMyCalendarListStartDateComparator : Comparator<ScheduleCardInfo> {

    override fun compare(m1: ScheduleCardInfo, m2: ScheduleCardInfo): Int {
        // The formatter is rebuilt on every comparison. Two starts on the same day, at 09:30:00
        // and at 18:00:00, compare equal, because only the date is kept.
        val format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
        val value1 = LocalDate.parse(m1.startDate, format)
        val value2 = LocalDate.parse(m2.startDate, format)
        return compareValues(value1, value2)
    }
}
