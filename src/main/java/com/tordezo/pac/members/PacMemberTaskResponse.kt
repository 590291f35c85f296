/*
 * Gson model of a member task, with its goal, activity count and completion flag, plus a converter
 * into the Task domain model.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.model.Task

class PacMemberTaskResponse(
    @SerializedName("BadgeId") val badgeId: Double?,
    @SerializedName("Description") val description: String?,
    @SerializedName("Goal") val goal: Int,
    @SerializedName("Activity") val activity: Int,
    @SerializedName("Completed") val completed: Boolean
) {

    companion object {

        /**
         * A null badgeId becomes -1.0, so Task always receives a number. The description stays
         * nullable, and the other fields copy across unchanged.
         */
        fun fromDto(dto: PacMemberTaskResponse): Task {
            return Task(
                badgeId = dto.badgeId ?: -1.0,
                description =  dto.description,
                goal = dto.goal,
                activity = dto.activity,
                completed = dto.completed
            )
        }
    }
}
