/*
 * Suspend callable that asks the view model to remove frozen memberships and returns its Boolean
 * result.
 */
package com.tordezo.checkin.viewmodel

import kotlinx.coroutines.CoroutineScope

class RemoveFrozenMembershipsCall(
    private val model: CheckInViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope):Boolean{
        return model.removeFrozenMembershipsCall()
    }
}
