package com.tordezo.main.viewmodel

import com.tordezo.UserState
import com.tordezo.pac.members.PACRewardsDateRangeRequest

private fun MainViewModel.prospectRewardsAvailable(userState: UserState): Boolean {
    // startDate and endDate are sent as their toString() text, with the type CHECKIN.
    return this.prospectHasRewardsAvailable(
        userState = userState,
        request = PACRewardsDateRangeRequest(startDate.toString(), endDate.toString(), "CHECKIN")
    )
}
