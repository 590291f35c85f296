/*
 * Asks the fragment's view model for region locations with the fragment's current user state and
 * returns that list.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.locations.PACLocationResponse

suspend fun requestLocations(fragment: PurchaseWebViewFragment): List<PACLocationResponse> {
    return fragment.viewModel.loadRegionLocations(
        fragment.userState
    )
}
