/*
 * Contract for checking whether a reward is redeemed and for redeeming it.
 */
package com.tordezo.myactivity.base

import com.tordezo.pac.members.PACRewardDetailResponse

interface Rewards {
    fun checkIfRedeemed(rewardData: PACRewardDetailResponse)
    fun redeemReward(rewardData: PACRewardDetailResponse)
}
