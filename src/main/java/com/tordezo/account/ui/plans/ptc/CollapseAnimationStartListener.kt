/*
 * Switches the calendar back to a full month layout as an expand animation starts. Collapse does
 * nothing here, and so do the end, cancel and repeat callbacks.
 */
package com.tordezo.account.ui.plans.ptc

import android.animation.Animator

import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.InDateStyle

class CollapseAnimationStartListener(
    private val collapse: Boolean,
    private val calendar: CalendarView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // Runs before the expand, so the grid already has six rows with in-dates and out-dates
        // while the view grows.
        if (!collapse) {
            // Create the in and out dates.
            calendar.inDateStyle = InDateStyle.ALL_MONTHS
            calendar.maxRowCount = 6
            calendar.hasBoundaries = true
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
