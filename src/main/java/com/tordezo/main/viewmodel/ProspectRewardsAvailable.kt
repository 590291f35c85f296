/*
 * Asks prospectHasRewardsAvailable about the view model's startDate to endDate range, each sent as
 * its toString text, and returns the nullable answer unchanged.
 */
package com.tordezo.main.viewmodel

import com.tordezo.UserState
import com.tordezo.pac.members.PACRewardsDateRangeRequest

internal fun MainViewModel.prospectRewardsAvailable(userState: UserState): Boolean? {
    return this.prospectHasRewardsAvailable(
        userState = userState,
        rewardsDateRangeRequest = PACRewardsDateRangeRequest(startDate.toString(), endDate.toString(), "CHECKIN")
    )
}
