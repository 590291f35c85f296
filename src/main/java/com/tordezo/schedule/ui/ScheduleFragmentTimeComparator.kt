/*
 * Orders schedule cards by the time parsed from their daily time text, choosing the parse pattern
 * from each card's isKidCare value.
 */
package com.tordezo.schedule.ui

import com.tordezo.schedule.model.ScheduleCardInfo

import java.util.Locale

import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal class ScheduleFragmentTimeComparator<T : Comparable<T>?> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {

        val scheduleInfo1 = o1 as ScheduleCardInfo

        // Only the exact string "isClasses" selects the pattern with an AM/PM marker on both
        // times; any other value, null included, uses the other pattern.
        val time1 = if (scheduleInfo1.isKidCare == "isClasses") LocalTime.parse(scheduleInfo1.dailyTaskTime, fmtKidCare)
                else LocalTime.parse(scheduleInfo1.dailyTaskTime, fmtClassTime)


        val scheduleInfo2 = o2 as ScheduleCardInfo


        // The second card goes through the same choice; text that does not match its pattern makes
        // parse throw, which stops the whole sort.
        val time2 = if (scheduleInfo2.isKidCare == "isClasses") LocalTime.parse(scheduleInfo2.dailyTaskTime, fmtKidCare)
                else LocalTime.parse(scheduleInfo2.dailyTaskTime, fmtClassTime)
        return compareValues(time1, time2)
    }

    companion object {
        // "isClasses" entries carry an AM/PM marker on both times, the others only on the end time
        private val fmtKidCare: DateTimeFormatter = DateTimeFormat.forPattern("h:mmaa - h:mmaa").withLocale(Locale.ENGLISH)
        private val fmtClassTime: DateTimeFormatter = DateTimeFormat.forPattern("h:mm - h:mmaa").withLocale(Locale.ENGLISH)
    }
}
