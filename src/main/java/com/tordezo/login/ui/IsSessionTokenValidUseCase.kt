/*
 * Decides from stored preferences whether the current session token may still be used. A stored
 * expiration date that is present and not blank wins, and it is compared with the current local
 * time. Otherwise the token's creation time is aged against a fixed hour limit, and a missing
 * creation time or a failed parse there counts as invalid.
 */
package com.tordezo.login.ui

import android.content.SharedPreferences
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalDateTime

class IsSessionTokenValidUseCase @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {
    private val preferences: SharedPreferences by lazy {
        sharedPreferences
    }

    operator fun invoke(): Boolean {
        var isSessionTokenValid = false
        val sessionKeyExpirationDateString =
            preferences.getString("sessionKeyExpirationDate", null)
        if (sessionKeyExpirationDateString.isNullOrBlank()) {
            // Without an expiration date, fall back to the token creation time stamp
            val sessionTokenCreatedDateString =
                preferences.getString("time_stamp_session", null)
            if (sessionTokenCreatedDateString.isNullOrBlank() == false) {
                try {
                    val sessionTokenCreatedDate = DateTime.parse(sessionTokenCreatedDateString)
                    val currentDateTime = LocalDateTime.now().toDateTime()
                    // Hours are truncated, so a token created 20 h 59 min ago gives 20 and is
                    // valid, while one exactly 21 h old gives 21 and is not. A creation time later
                    // than now makes Interval throw, and the catch turns that into invalid.
                    if (getDiffHours(sessionTokenCreatedDate, currentDateTime) < 21) {
                        isSessionTokenValid = true
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            val currentDateTime = LocalDateTime.now()
            val sessionKeyExpirationDate = LocalDateTime.parse(sessionKeyExpirationDateString)
            // Only an expiry strictly later than now counts as valid, so an expiry equal to the
            // current time is already invalid.
            isSessionTokenValid = sessionKeyExpirationDate.compareTo(currentDateTime) > 0
        }
        return isSessionTokenValid
    }

    /**
     * Takes the whole standard hours of the span's Duration, so days are folded in: a two-day gap
     * returns 48.
     */
    private fun getDiffHours(startDate: DateTime, endDate: DateTime): Int {
        val interval = Interval(startDate, endDate)
        return interval.toDuration().standardHours.toInt()
    }
}
