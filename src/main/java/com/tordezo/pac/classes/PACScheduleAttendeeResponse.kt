/*
 * Gson model for one scheduled class returned by the attendees request, with its attendee list,
 * and a converter to the domain ScheduleAttendees. Flags for cancelled, closed, ended, premium and
 * member scheduling arrive as Int and are stored privately; fromDto turns each into a Boolean by
 * comparing it with 1. Counts, limits and allowGuests are copied as Int without conversion. Each
 * nested attendee goes through AttendeeResponse.fromDto.
 */
package com.tordezo.pac.classes

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.classes.ScheduleAttendees

class PACScheduleAttendeeResponse(
    @SerializedName("classId")
    val classID: Int?,
    @SerializedName("className")
    val className: String?,
    @SerializedName("primaryInstructor")
    val primaryInstructor: String?,
    @SerializedName("secondaryInstructor")
    val secondaryInstructor: String?,
    @SerializedName("room")
    val room: String?,
    @SerializedName("start")
    val start: String?,
    @SerializedName("end")
    val end: String?,
    @SerializedName("attendeeCount")
    val attendeeCount: Int?,
    @SerializedName("classTypeId")
    val classTypeID: Int?,
    @SerializedName("classTypeName")
    val classTypeName: String?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("genderRestriction")
    val genderRestriction: String?,
    @SerializedName("isCanceled")
    private val isCanceled: Int?,
    @SerializedName("isClosed")
    private val isClosed: Int?,
    @SerializedName("isEnded")
    private val isEnded: Int?,
    @SerializedName("maxClassSize")
    val maxClassSize: Int?,
    @SerializedName("allowGuests")
    val allowGuests: Int?,
    @SerializedName("maxGuestCount")
    val maxGuestCount: Int?,
    @SerializedName("maxMemberCount")
    val maxMemberCount: Int?,
    @SerializedName("waitlistSize")
    val waitlistSize: Int?,
    @SerializedName("waitlistCount")
    val waitlistCount: Int?,
    @SerializedName("availableSlots")
    val availableSlots: Int?,
    @SerializedName("skillLevel")
    val skillLevel: String?,
    @SerializedName("masterClassTypeId")
    val masterClassTypeID: Int?,
    @SerializedName("classDescription")
    val classDescription: String?,
    @SerializedName("premium")
    private val premium: Int?,
    @SerializedName("allowMemberScheduling")
    private val allowMemberScheduling: Int?,
    @SerializedName("attendees")
    val attendees: List<AttendeeResponse>?,
) {
    // The private flags are read through these accessors, which return the raw Int?, not a
    // Boolean.
    fun isCanceled() = isCanceled

    fun isClosed() = isClosed

    fun isEnded() = isEnded

    fun getPremium(): Int? = premium

    fun getAllowMemberScheduling(): Int? = allowMemberScheduling

    companion object {
        /**
         * Flag rule: exactly 1 maps to true, and 0, other values and null map to false. For
         * example, isCanceled 1 with isClosed null gives isCanceled true and isClosed false. A
         * null attendees list stays null rather than becoming empty.
         */
        fun fromDto(dto: PACScheduleAttendeeResponse): ScheduleAttendees =
            ScheduleAttendees(
                classID = dto.classID,
                className = dto.className,
                primaryInstructor = dto.primaryInstructor,
                secondaryInstructor = dto.secondaryInstructor,
                room = dto.room,
                start = dto.start,
                end = dto.end,
                attendeeCount = dto.attendeeCount,
                classTypeID = dto.classTypeID,
                classTypeName = dto.classTypeName,
                duration = dto.duration,
                genderRestriction = dto.genderRestriction,
                isCanceled = (dto.isCanceled() == 1),
                isClosed = (dto.isClosed() == 1),
                isEnded = (dto.isEnded() == 1),
                maxClassSize = dto.maxClassSize,
                allowGuests = dto.allowGuests,
                maxGuestCount = dto.maxGuestCount,
                maxMemberCount = dto.maxMemberCount,
                waitlistSize = dto.waitlistSize,
                waitlistCount = dto.waitlistCount,
                availableSlots = dto.availableSlots,
                skillLevel = dto.skillLevel,
                masterClassTypeID = dto.masterClassTypeID,
                classDescription = dto.classDescription,
                premium = (dto.getPremium() == 1),
                allowMemberScheduling = (dto.getAllowMemberScheduling() == 1),
                attendees = dto.attendees?.map { dto -> AttendeeResponse.fromDto(dto) }
            )
    }
}
