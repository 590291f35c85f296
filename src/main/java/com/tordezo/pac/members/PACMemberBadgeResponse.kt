/*
 * Holds one badge record that Gson reads from JSON under the capitalised keys in the annotations,
 * and converts it to the app's Badges model. Data moves one way, from JSON to this class and then
 * through fromDto to Badges. fromDto fills defaults for missing numbers and maps the group string
 * to BadgeSections values, so callers never handle nulls for id, goal or activity.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.model.BadgeSections
import com.tordezo.model.Badges

/**
 * Every field is nullable because any key may be absent from the payload. Instances are only read,
 * never changed, since all properties are val.
 */
class PACMemberBadgeResponse(
    @SerializedName("BadgeId")
    val badgeId: Double?,
    @SerializedName("Group")
    val group: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("ShortDescription")
    val shortDescription: String?,
    @SerializedName("LongDescription")
    val longDescription: String?,
    @SerializedName("ImageUrl")
    val imageUrl: String?,
    @SerializedName("Goal")
    val goal: Int?,
    @SerializedName("Activity")
    val activity: Int?,
    @SerializedName("Received")
    val received: Boolean?,
    @SerializedName("EarnedOn")
    val earnedOn: String?,
    @SerializedName("EarnedOnMonth")
    val earnedOnMonth: String?,
    @SerializedName("EarnedOnYear")
    val earnedOnYear: String?,
    @SerializedName("CurrentMonth")
    val currentMonth: Boolean?,
    @SerializedName("Global")
    val global: Boolean?,
    @SerializedName("Achieved")
    val achieved: Boolean?,
    @SerializedName("ShareText")
    val shareText: String?,
    @SerializedName("FirstBadgeAchievedDate")
    val firstBadgeAchievedDate: String?,
    @SerializedName("CheckInBadge")
    val checkInBadge: Boolean?
) {

    /**
     * The takeIf check on goal returns 0.0f when goal is 0 instead of dividing by zero. For
     * example, activity 5 with goal 0 gives 0.0f. earnedBefore receives the same raw currentMonth
     * value as the currentMonth field.
     */
    companion object {

        /**
         * Missing numbers default to id -1.0 and goal/achievement 0. progressPercentage is
         * activity divided by goal, a fraction rather than a percent: 3 of 12 gives 0.25, and a
         * null activity gives 0. A null group becomes an empty string; only section also
         * depends on currentMonth.
         */
        fun fromDto(dto: PACMemberBadgeResponse): Badges =
            Badges(
                badgeId = dto.badgeId ?: -1.0,
                maxCheckIn = dto.goal ?: 0,
                currentCheckIn = dto.activity ?: 0,
                percentCompleted = dto.activity?.let { act -> dto.goal?.takeIf { it != 0 }?.let { act.toFloat() / it.toFloat() } } ?: 0.0f,
                header = dto.description,
                shortDescription = dto.shortDescription,
                longDescription = dto.longDescription,
                earnedOn = dto.earnedOn,
                achieved = dto.achieved,
                image = dto.imageUrl,
                currentMonth = dto.currentMonth,
                global = dto.global,
                group = BadgeSections.from(dto.group ?: ""),
                section = BadgeSections.from(dto.group ?: "", dto.currentMonth ?: false),
                shareText = dto.shareText,
                firstBadgeAchievedDate = dto.firstBadgeAchievedDate,
                checkInBadge = dto.checkInBadge,
                earnedBefore = dto.currentMonth
            )

    }

}
