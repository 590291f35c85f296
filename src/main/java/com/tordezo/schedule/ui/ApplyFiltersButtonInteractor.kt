/*
 * Callback through which a screen is told to enable or disable its apply-filters button.
 */
package com.tordezo.schedule.ui

interface ApplyFiltersButtonInteractor {
    fun enableApplyFiltersButton(bool: Boolean)
}
