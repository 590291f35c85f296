/*
 * Declares callbacks for a two-choice popup, delete or keep.
 */
package com.tordezo.schedule.ui

interface ScheduleTabPopUpParent {
    fun deleteButtonPressed()
    fun keepButtonPressed()
}
