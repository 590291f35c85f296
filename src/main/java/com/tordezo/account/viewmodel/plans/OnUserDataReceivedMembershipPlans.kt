/*
 * Suspending call that returns the list of membership plans loaded by the view model.
 */
package com.tordezo.account.viewmodel.plans

import com.tordezo.pac.models.contracts.MembershipPlan

internal class OnUserDataReceivedMembershipPlans(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): List<MembershipPlan> {
        return viewModel.loadMembershipPlans()
    }
}
