/*
 * Suspending call that returns the guest's home gym location from the view model, possibly null.
 */
package com.tordezo.account.viewmodel.plans

import com.tordezo.pac.models.locations.GymLocation

internal class OnUserDataReceivedHomeGymLocation(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): GymLocation? {
        return viewModel.loadGuestHomeGymInformation()
    }
}
