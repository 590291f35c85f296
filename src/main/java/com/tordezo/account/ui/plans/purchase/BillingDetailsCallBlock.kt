/*
 * Loads billing details for the fragment's current user state through its view model, returned as
 * a list.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACGetBillingDetailsResponse

internal class BillingDetailsCallBlock(private val fragment: PurchaseWebViewFragment) {
    operator fun invoke(): List<PACGetBillingDetailsResponse> =
        fragment.viewModel.loadBillingDetails(fragment.userState)
}
