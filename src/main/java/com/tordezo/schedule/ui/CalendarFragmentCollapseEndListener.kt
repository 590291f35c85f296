/*
 * Finishes a calendar expand or collapse animation by reconfiguring the fragment's calendar and
 * scrolling it into place. On collapse the calendar shrinks to a single row without month
 * boundaries and scrolls to the selected date, or to today if nothing is selected. On expand it
 * scrolls to the month holding the visible dates. It pairs with
 * CalendarFragmentCollapseStartListener, which applies the full month layout before an expand
 * starts.
 */
package com.tordezo.schedule.ui

import android.animation.Animator
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.yearMonth
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class CalendarFragmentCollapseEndListener(private val collapse: Boolean,
                                          private val fragment: CalendarFragment,
                                          private val selectedMonth: YearMonth?,
                                          private val firstDate: LocalDate,
                                          private val lastDate: LocalDate)
    : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        if (collapse) {
            fragment.calendar.inDateStyle = InDateStyle.FIRST_MONTH
            fragment.calendar.maxRowCount = 1
            // Without month boundaries, the single row scrolls continuously from one month into
            // the next.
            fragment.calendar.hasBoundaries = false
        }

        if (collapse) {
            if (fragment.selectedDate == null) {
                fragment.selectedDate = fragment.today
                fragment.calendar.scrollToDate(fragment.today)
            } else {
                // The selected date stays in view only if it lies in the month shown before
                // collapsing. For example, a selected 3 March while February was shown scrolls to
                // firstDate instead.
                if (fragment.selectedDate?.yearMonth == selectedMonth) {
                    fragment.calendar.scrollToDate(fragment.selectedDate ?: firstDate)
                } else {
                    fragment.calendar.scrollToDate(firstDate)
                }
            }
        } else {
            if (firstDate.yearMonth == lastDate.yearMonth) {
                // One month on the screen, just scroll to the month.
                fragment.calendar.scrollToMonth(firstDate.yearMonth)
            } else {
                // Two months on the screen, scroll to the second one.
                fragment.calendar.scrollToMonth(minOf(firstDate.yearMonth.next,
                        fragment.endMonth))
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
