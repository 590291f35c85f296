/*
 * Passes the fragment's user state, clubAt and promoCode to the view model's guest-plan loader and
 * returns its list unchanged.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACPlanResponse

suspend fun requestGuestPlans(
    fragment: PurchaseWebViewFragment,
    clubAt: String,
    promoCode: String
): List<PACPlanResponse> {
    return fragment.viewModel.loadGuestPlans(
        fragment.userState,
        clubAt,
        promoCode
    )
}
