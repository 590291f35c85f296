/*
 * Turns one history entry from JSON into the History model. fromDto copies each field as given, so
 * the date and time stay raw strings, and only the day-of-week number gets a default.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.History

class PACMemberHistoryResponse(
        @SerializedName("Date") val dateTime: String?,
        @SerializedName("Time") val time: String?,
        @SerializedName("Description") val description: String?,
        @SerializedName("ClubName") val clubName: String?,
        @SerializedName("DayOfWeek") val dayOfWeek: Int?,
        @SerializedName("Day") val day: String?
) {

    companion object {
        fun fromDto(response: PACMemberHistoryResponse): History {
            val dateTime = response.dateTime
            val time = response.time
            val description = response.description
            val clubName = response.clubName
            // A missing day number becomes -1, which keeps the model's value non-null and marks
            // the day as absent.
            val dayOfWeek = response.dayOfWeek ?: -1
            val day = response.day
            return History(dateTime, time, description, clubName, dayOfWeek, day)
        }
    }
}
