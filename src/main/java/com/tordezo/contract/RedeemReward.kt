/*
 * Contract with one callback for dismissing the reward redemption flow.
 */
package com.tordezo.contract

interface RedeemReward {
    fun dismiss()
}
