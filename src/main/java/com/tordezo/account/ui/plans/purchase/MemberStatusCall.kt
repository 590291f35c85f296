/*
 * Returns the member account statuses that the fragment's viewModel loads for its current
 * userState.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACMemberAccountStatus

internal class MemberStatusCall(private val fragment: PurchaseWebViewFragment) {
    suspend operator fun invoke(): List<PACMemberAccountStatus> =
        fragment.viewModel.loadMemberStatus(fragment.userState)
}
