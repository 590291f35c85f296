package com.tordezo.home.model

import org.joda.time.LocalTime

enum class TimeOfDay {
    MORNING,

    AFTERNOON,

    EVENING,

    LATENIGHT;

    companion object {
        fun current() : TimeOfDay {
            val localTime = LocalTime()

            // Branches are tried in order. 0:00 to 3:29 gives LATENIGHT, then up to 11:59
            // MORNING, 12 to 16 AFTERNOON, and 17 to 23 EVENING.
            return when {
                (localTime.hourOfDay in 0..2) || (localTime.hourOfDay == 3 && localTime.minuteOfHour < 30) -> LATENIGHT

                localTime.hourOfDay in 3..11 -> MORNING

                localTime.hourOfDay in 12..16 -> AFTERNOON

                else -> EVENING
            }
        }
    }
}
