/*
 * Suspending call that returns the linked family members loaded by the view model.
 */
package com.tordezo.account.viewmodel.plans

import com.tordezo.pac.models.members.LinkedMember

internal class OnUserDataReceivedFamilyPlans(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): List<LinkedMember> {
        return viewModel.loadFamilyPlans()
    }
}
