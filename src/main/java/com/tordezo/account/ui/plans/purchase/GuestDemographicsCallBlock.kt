/*
 * Loads guest demographics for the fragment's current user state through its view model, returned
 * as a list.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.guests.PACGetGuestDemoResponse

internal class GuestDemographicsCallBlock(private val fragment: PurchaseWebViewFragment) {
    operator fun invoke(): List<PACGetGuestDemoResponse> =
        fragment.viewModel.loadGuestDemoGraphics(fragment.userState)
}
