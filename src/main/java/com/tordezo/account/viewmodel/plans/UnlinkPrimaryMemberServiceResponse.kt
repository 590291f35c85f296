/*
 * Suspending call that runs the frozen-membership removal and returns its Boolean result.
 */
package com.tordezo.account.viewmodel.plans

internal class UnlinkPrimaryMemberServiceResponse(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): Boolean {
        return viewModel.removeFrozenMembershipsCall()
    }
}
