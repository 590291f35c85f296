package com.tordezo.schedule.viewmodel

import androidx.lifecycle.ViewModel
import com.tordezo.schedule.model.FilterState
import com.tordezo.schedule.model.Kid

//Class contains methods to support displays for kidCare
class KidCareViewModel(
    val filterDelegate: FilterState): ViewModel() {

    /**
     * This method will set the duration based on the slider.
     *
     * @param duration : Slider value to determine the time range for the filter
     */
    fun setKidcareDuration(duration: Int) {
        // The slider value is forwarded unchanged; nothing here checks its range, so any bounds
        // must come from the slider or FilterState.
        filterDelegate.pushPendingKidCareDuration(duration)
    }

    /**
     * This method will set the kid object to selected.
     *
     * @param kid : Kid that was selected
     */
    fun pushKid(kid: Kid) {
        // Kid selection lives only in filterDelegate; this view model keeps no copy of its own.
        filterDelegate.pushKid(kid)
    }

    /**
     * This method will remove the kid object from selected.
     *
     * @param kid : Kid that was removed
     */
    fun popKid(kid: Kid) {
        filterDelegate.popKid(kid)
    }

    /**
     * This method will set the toggle based on switch on the kidCare filter options menu.
     *
     * @param toggle : Boolean for state of the kidCare open toggle
     */
    fun pushToggle(toggle: Boolean) {
        filterDelegate.pushKidCareOpen(toggle)
    }

    companion object {
        private const val TAG = "KidCareViewModel"

    }
}
