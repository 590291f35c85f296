/*
 * Suspending call that returns the member address from the view model, possibly null.
 */
package com.tordezo.account.viewmodel.plans

import com.tordezo.pac.models.members.Address

internal class OnUserDataReceivedAddress(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): Address? {
        return viewModel.loadMemberAddress()
    }
}
