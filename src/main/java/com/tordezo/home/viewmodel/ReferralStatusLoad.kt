/*
 * Suspending helper that asks the view model for the referral enrollment response of the given
 * user state.
 */
package com.tordezo.home.viewmodel

import com.tordezo.UserState
import com.tordezo.pac.members.PACReferralEnrollmentResponse

suspend fun referralStatusFor(model: HomeViewModel, userState: UserState): PACReferralEnrollmentResponse =
            model.getReferralStatus(userState)
