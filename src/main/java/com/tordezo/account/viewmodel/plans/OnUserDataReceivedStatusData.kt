/*
 * Suspending call that returns the status container data from the view model, possibly null.
 */
package com.tordezo.account.viewmodel.plans

import com.tordezo.model.StatusContainer

internal class OnUserDataReceivedStatusData(private val viewModel: PlansViewModel) {

    suspend operator fun invoke(): StatusContainer? {
        return viewModel.getStatusContainerData()
    }
}
