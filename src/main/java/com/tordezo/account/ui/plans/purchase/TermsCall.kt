/*
 * Passes the fragment's user state, then the contract type, club id and member number, in that
 * order, to the view model's loadTerms and returns its list.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACTermsAndConditionsResponse

internal class TermsCall(
    private val fragment: PurchaseWebViewFragment,
    private val contractType: String,
    private val clubId: String,
    private val membNum: String,
) {
    suspend fun run(): List<PACTermsAndConditionsResponse> {
        return fragment.viewModel.loadTerms(
            fragment.userState,
            contractType,
            clubId,
            membNum,
        )
    }
}
