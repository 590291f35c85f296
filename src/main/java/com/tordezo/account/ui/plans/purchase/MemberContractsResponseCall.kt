/*
 * Suspending wrapper that passes the fragment's userState to the view model's loadMemberContracts
 * and returns the resulting list as is.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACMemberContractsResponse

internal class MemberContractsResponseCall(private val fragment: PurchaseWebViewFragment) {
    suspend fun invoke(): List<PACMemberContractsResponse> {
        return fragment.viewModel.loadMemberContracts(fragment.userState)
    }
}
