/*
 * Forwards to the fragment's viewModel.loadMemberPlans, passing the fragment's current userState
 * with the club and promo code given at construction.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACPlanResponse

internal class MemberPlansCall(private val fragment: PurchaseWebViewFragment, private val clubAt: String, private val promoCode: String) {
    suspend operator fun invoke(): List<PACPlanResponse> =
        fragment.viewModel.loadMemberPlans(fragment.userState, clubAt, promoCode)
}
