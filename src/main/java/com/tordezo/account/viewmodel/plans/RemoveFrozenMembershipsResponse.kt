/*
 * Suspending call that runs the view model's frozen-membership removal and returns its result.
 */
package com.tordezo.account.viewmodel.plans

internal class RemoveFrozenMembershipsResponse(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): Boolean {
        return viewModel.removeFrozenMembershipsCall()
    }
}
