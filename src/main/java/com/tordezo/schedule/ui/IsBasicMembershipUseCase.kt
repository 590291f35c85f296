/*
 * Reports whether the user's membership type is exactly "BASIC". A null state or membership type
 * gives false.
 */
package com.tordezo.schedule.ui

import com.tordezo.pac.datamanagers.PACUserDataManager

import javax.inject.Inject

class IsBasicMembershipUseCase @Inject constructor(
    private val userDataManager: PACUserDataManager,
) {
    operator fun invoke(): Boolean {
        return userDataManager.stateData.value?.membershipType  == "BASIC"
    }
}
