package com.tordezo.account.ui.plans.ptc

import android.animation.Animator

import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.yearMonth

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Runs when the collapse or expand animation ends. Collapsing narrows the calendar to one row, and
 * expanding scrolls to a month.
 */
class CollapseAnimationEndListener(
    private val collapse: Boolean,
    private val calendar: CalendarView,
    private val vasaCalendarView: VasaCalendarView,
    private val selectedMonth: YearMonth?,
    private val firstDate: LocalDate,
    private val lastDate: LocalDate
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // The collapsed layout is applied only after the animation, so all rows stay drawn while
        // the view shrinks.
        if (collapse) {
            // Only generate in-dates for the first month
            calendar.inDateStyle = InDateStyle.FIRST_MONTH
            calendar.maxRowCount = 1
            // No more out date days to create
            calendar.hasBoundaries = false
        }

        // Compares both the month and the year.
        if (collapse) {
            // Without a selected date, select today
            if(vasaCalendarView.selectedDate == null){
                vasaCalendarView.selectedDate = vasaCalendarView.today
                calendar.scrollToDate(vasaCalendarView.today)
            } else if (vasaCalendarView.selectedDate?.yearMonth == selectedMonth) {
                // Already looking at the selected month; scroll to the selected date
                calendar.scrollToDate(vasaCalendarView.selectedDate ?: firstDate)
            } else {
                // Scroll to the first date of the range
                calendar.scrollToDate(firstDate)
            }
        } else {
            // A range within one month shows that month. Otherwise the month after firstDate's is
            // shown, capped at endMonth.
            if (firstDate.yearMonth == lastDate.yearMonth) {
                calendar.scrollToMonth(firstDate.yearMonth)
            } else {
                calendar.scrollToMonth(minOf(firstDate.yearMonth.next, vasaCalendarView.endMonth))
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
