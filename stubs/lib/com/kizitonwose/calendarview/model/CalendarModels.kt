// Replacement for the old com.kizitonwose.calendarview library (not served by any package
// registry): the calendar's days and months.
package com.kizitonwose.calendarview.model

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.TemporalAdjusters

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    companion object {
        /** The month's weeks from firstDayOfWeek; days of the months around it fill the first and
         *  last weeks when inDates says so (ALL_MONTHS, or FIRST_MONTH for the first one). */
        fun of(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek, inDates: Boolean): CalendarMonth {
            val first = yearMonth.atDay(1)
            val last = yearMonth.atEndOfMonth()
            var day = first.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
            val weeks = mutableListOf<List<CalendarDay>>()
            while (!day.isAfter(last)) {
                val week = (0 until 7).map { day.plusDays(it.toLong()) }
                    .map { date ->
                        val owner = when {
                            date.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                            date.isAfter(last) -> DayOwner.NEXT_MONTH
                            else -> DayOwner.THIS_MONTH
                        }
                        CalendarDay(date, owner)
                    }
                weeks += if (inDates) week else week.filter { it.owner == DayOwner.THIS_MONTH || it.owner == DayOwner.NEXT_MONTH }
                day = day.plusWeeks(1)
            }
            return CalendarMonth(yearMonth, weeks)
        }
    }
}
