/*
 * Orders schedule cards by the LocalTime that Joda parses from each card's dailyTaskTime range
 * string. The pattern depends on the card: when isKidCare equals "isClasses" both ends carry a
 * marker, as in "9:30AM - 10:30AM", and otherwise only the end does, as in "9:30 - 10:30AM".
 */
package com.tordezo.home.ui

import com.tordezo.schedule.model.ScheduleCardInfo
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

class FillMyCalendarListTimeComparator : Comparator<ScheduleCardInfo> {

    override fun compare(m1: ScheduleCardInfo, m2: ScheduleCardInfo): Int {

        // Each card picks its own pattern, so class and non-class cards can be compared with each
        // other.
        var value1: LocalTime
        var value2: LocalTime

        // Class entries carry an am/pm marker on both ends of the time range
        value1 = if (m1.isKidCare == "isClasses") DateTimeFormat.forPattern("h:mmaa - h:mmaa").withLocale(
            Locale.ENGLISH
        )
            .let { LocalTime.parse(m1.dailyTaskTime, it) }
        else
            DateTimeFormat.forPattern("h:mm - h:mmaa").withLocale(
                Locale.ENGLISH
            )
                .let { LocalTime.parse(m1.dailyTaskTime, it) }

        // Locale.ENGLISH makes the AM/PM markers parse the same way whatever the device locale is.
        // A string that does not fit the chosen pattern makes parse throw.
        value2 = if (m2.isKidCare == "isClasses") DateTimeFormat.forPattern("h:mmaa - h:mmaa").withLocale(
            Locale.ENGLISH
        )
            .let { LocalTime.parse(m2.dailyTaskTime, it) }
        else
            DateTimeFormat.forPattern("h:mm - h:mmaa").withLocale(
                Locale.ENGLISH
            )
                .let { LocalTime.parse(m2.dailyTaskTime, it) }


        // Returns a negative, zero or positive result as the first parsed time is earlier than,
        // equal to or later than the second.
        return compareValues(value1, value2)
    }
}
