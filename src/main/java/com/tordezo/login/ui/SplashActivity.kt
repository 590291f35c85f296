package com.tordezo.login.ui

import android.content.Intent
import android.net.Uri

/**
 * Writes every flag, true or false, so several can be true for one path. Nothing is added when
 * data or its path is null.
 */
fun Intent.handleVasaDeeplinkPayload(data: Uri?) {
    data?.path?.let {
        // Uses contains, not startsWith, so "/Referrals" matches anywhere in the path.
        putExtra("deepLinkReferrals", it.startsWith("/my-referrals", ignoreCase = true) ||
            it.startsWith("/friend-referral", ignoreCase = true) ||
            it.contains("/Referrals", ignoreCase = true) ||
            it.startsWith("/app/referral", ignoreCase = true)
        )
        putExtra("deepLinkMyAccount",
            it.startsWith("/fitness-vasa-fit-upgrade", ignoreCase = true) ||
                it.startsWith("/studio-upgrade-sale", ignoreCase = true) ||
                it.startsWith("/fitness-studio-upgrade", ignoreCase = true)
        )
        // The key uses a lowercase "l", as do the pause, billing and pt-portal keys. Readers must
        // match this exact spelling.
        putExtra("deeplinkChangeGym",
            it.startsWith("/change-home-club", ignoreCase = true)
        )
        // This is the only case-sensitive check.
        putExtra("deepLinkBadges",
            it.startsWith("/burn-earn")
        )
        putExtra("deepLinkKidcare", it.startsWith("/kidcare", ignoreCase = true))
        putExtra("deepLinkCalendar",
            it.startsWith("/classes", ignoreCase = true)
                || it.startsWith("/class-madness", ignoreCase = true)
        )
        // The trailing slash is required, so a bare "/booking-calendar" does not match.
        putExtra("deepLinkBookPTC",
            it.startsWith("/booking-calendar/", ignoreCase = true)
        )
        putExtra("deepLinkHome", it.startsWith("/mobile", ignoreCase = true))
        putExtra("deepLinkAccount", it.startsWith("/my-account", ignoreCase = true))
        // Both sale paths also start with "/fitness-studio-upgrade", so they set deepLinkMyAccount
        // as well.
        putExtra("deepLinkChangePlan",
            it.startsWith("/change-plan", ignoreCase = true) || it.startsWith(
                "/fitness-studio-upgrade-sale-black-friday",
                ignoreCase = true
            ) || it.startsWith(
                "/fitness-studio-upgrade-sale-cyber-monday",
                ignoreCase = true
            )
        )
        putExtra("deeplinkPausePlan",
            it.startsWith("/pause-membership", ignoreCase = true)
        )
        putExtra("deepLinkRewards", it.startsWith("/my-rewards", ignoreCase = true))
        putExtra("deeplinkBilling", it.startsWith("/billing", ignoreCase = true))
        putExtra("deepLinkGuest", it.startsWith("/guests", ignoreCase = true))
        putExtra("deepLinkHistory", it.startsWith("/my-history", ignoreCase = true))
        putExtra("deepLinkMyHomeGym", it.startsWith("/my-home-gym", ignoreCase = true))
        putExtra("deepLinkOtherGyms",
            it.startsWith("/app-locations", ignoreCase = true)
        )
        putExtra("deepLinkMyActivity",
            it.startsWith("/my-activity", ignoreCase = true)
        )
        putExtra("deepLinkGymSchedule", it.startsWith("/schedule", ignoreCase = true))
        putExtra("deepLinkMySchedule",
            it.startsWith("/my-calendar", ignoreCase = true)
        )
        putExtra("deepLinkMyInfo", it.startsWith("/my-info", ignoreCase = true))
        putExtra("deepLinkMyCard", it.startsWith("/my-card", ignoreCase = true))
        putExtra("deepLinkAppBlog", it.startsWith("/app-blog", ignoreCase = true))
        putExtra("deepLinkStudioMania", it.startsWith("/studio-mania/", ignoreCase = true))
        putExtra("deeplinkPtPortal", it.startsWith("/pt-portal", ignoreCase = true))
    }
}
