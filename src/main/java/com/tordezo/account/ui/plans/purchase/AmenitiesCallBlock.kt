/*
 * Asks the fragment's view model for the given club's amenities and returns its possibly null
 * response.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.epic.EpicAmenitiesResponse

internal class AmenitiesCallBlock(
    private val fragment: PurchaseWebViewFragment,
    private val clubAt: String
) {
    operator fun invoke(): EpicAmenitiesResponse? =
        fragment.viewModel.callAmenities(clubAt)
}
