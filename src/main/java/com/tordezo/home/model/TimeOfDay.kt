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

            // Branches are tried in order. Hours 3 to 11 give MORNING, 12 to 16 AFTERNOON, 0
            // LATENIGHT, and 1, 2 and 17 to 23 EVENING.
            return when {
                localTime.hourOfDay in 3..11 -> MORNING

                localTime.hourOfDay in 12..16 -> AFTERNOON

                (localTime.hourOfDay == 0) || (localTime.hourOfDay == 3 && localTime.minuteOfHour < 30) -> LATENIGHT

                else -> EVENING
            }
        }
    }
}
