/*
 * Restores the full month layout as soon as an expand animation starts: in-dates for all months,
 * up to six rows, and month boundaries. A collapse needs nothing here, because
 * CalendarFragmentCollapseEndListener applies it when the animation ends.
 */
package com.tordezo.schedule.ui

import android.animation.Animator
import com.kizitonwose.calendarview.model.InDateStyle

class CalendarFragmentCollapseStartListener(private val collapse: Boolean,
                                            private val fragment: CalendarFragment)
    : Animator.AnimatorListener{
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        if (!collapse) {
            fragment.calendar.inDateStyle = InDateStyle.ALL_MONTHS
            fragment.calendar.maxRowCount = 6
            fragment.calendar.hasBoundaries = true
        }
    }
}
