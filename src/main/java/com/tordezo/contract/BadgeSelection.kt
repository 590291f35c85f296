/*
 * Callback for opening the details of one selected badge.
 */
package com.tordezo.contract

import com.tordezo.model.Badges

interface BadgeSelection {
    fun navigateToBadgeDetails(badgeSelected: Badges)
}
