/*
 * Asks the fragment's view model for payment types, using the fragment's current user state, and
 * returns the list it produces.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.locations.PACPaymentTypesResponse

internal class PaymentTypesCall(
    private val fragment: PurchaseWebViewFragment,
) {
    suspend fun run(): List<PACPaymentTypesResponse> {
        return fragment.viewModel.loadPaymentTypes(
            fragment.userState,
        )
    }
}
