/*
 * Relays a week change from the selector to the schedule fragment.
 */
package com.tordezo.schedule.ui

import com.tordezo.ui.components.WeekSelectorView

import org.threeten.bp.LocalDateTime

class ScheduleWeekSelectorCallback(private val fragment: ScheduleFragment): WeekSelectorView.WeekSelectorViewCallback {
    override fun onWeekChanged(mStartDate: LocalDateTime?, mEndDate: LocalDateTime?) {
        // Both bounds are stored on the fragment first, because the reload below reads them back
        // together with the current club.
        fragment.startDate = fragment.timeFormatter.format(mStartDate)
        fragment.endDate = fragment.timeFormatter.format(mEndDate)
        fragment.viewModel.loadClasses(fragment.viewModel.newClubAt, fragment.startDate, fragment.endDate)
    }
}
