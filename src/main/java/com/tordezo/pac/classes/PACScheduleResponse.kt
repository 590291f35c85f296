/*
 * Maps one scheduled class from the JSON schedule reply into the app's Schedule model. Gson fills
 * the fields by their capitalized keys, and every field is nullable, so a key missing from the
 * reply leaves that field null. fromDto then copies each value across without checks or defaults,
 * nulls included.
 */
package com.tordezo.pac.classes

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.classes.Schedule
import com.tordezo.pac.models.members.ImageURL
import com.tordezo.pac.models.members.VideoURL

/**
 * Neither this class nor fromDto checks the attendee, waitlist and slot counts against each other,
 * so they stay exactly as the server sent them.
 */
class PACScheduleResponse(
    @SerializedName("ClassID") val classID: Int?,
    @SerializedName("ClassName") val className: String?,
    @SerializedName("PrimaryInstructor") val primaryInstructor: String?,
    @SerializedName("SecondaryInstructor") val secondaryInstructor: String?,
    @SerializedName("SubInstructor") val subInstructor: String?,
    @SerializedName("Room") val room: String?,
    @SerializedName("Start") val start: String?,
    @SerializedName("End") val end: String?,
    @SerializedName("AttendeeCount") val attendeeCount: Int?,
    @SerializedName("ClassTypeID") val classTypeID: Int?,
    @SerializedName("ClassTypeName") val classTypeName: String?,
    @SerializedName("Duration") val duration: Int?,
    @SerializedName("GenderRestriction") val genderRestriction: String?,
    @SerializedName("IsCanceled") val isCanceled: Boolean?,
    @SerializedName("IsClosed") val isClosed: Boolean?,
    @SerializedName("IsEnded") val isEnded: Boolean?,
    @SerializedName("MaxClassSize") val maxClassSize: Int?,
    @SerializedName("WaitlistSize") val waitlistSize: Int?,
    @SerializedName("WaitlistCount") val waitlistCount: Int?,
    @SerializedName("AvailableSlots") val availableSlots: Int?,
    @SerializedName("SkillLevel") val skillLevel: String?,
    @SerializedName("RequiredServices") val requiredServices: String?,
    @SerializedName("MasterClassTypeID") val masterClassTypeID: Int?,
    @SerializedName("ClassDescription") val classDescription: String?,
    @SerializedName("VideoUrls") val videoUrls: List<VideoURL>?,
    @SerializedName("ImageUrls") val imageUrls: List<ImageURL>?,
    @SerializedName("Premium") val premium: Boolean?,
    @SerializedName("AllowMemberScheduling") val allowMemberScheduling: Boolean?,
    @SerializedName("AvailableGuestSlots") val availableGuestSlots: Int?,
    @SerializedName("AvailableMemberSlots") val availableMemberSlots: Int?,
    @SerializedName("StationTemplateRowId") val stationTemplateRowId: Int?,
    @SerializedName("GroupId") val groupID: Int?
) {
    companion object {
        /**
         * Arguments are positional, so their order here, not the declaration order above, must
         * match the Schedule constructor. groupID and stationTemplateRowId go first even though
         * they are declared last. Many neighbouring values share type Int?, String? or Boolean?,
         * so a reordered argument would still compile and silently swap two fields.
         */
        fun fromDto(dto: PACScheduleResponse): Schedule {
            return Schedule(
                dto.groupID,
                dto.stationTemplateRowId,
                dto.classID,
                dto.className,
                dto.primaryInstructor,
                dto.secondaryInstructor,
                dto.subInstructor,
                dto.room,
                dto.start,
                dto.end,
                dto.attendeeCount,
                dto.classTypeID,
                dto.classTypeName,
                dto.duration,
                dto.genderRestriction,
                dto.isCanceled,
                dto.isClosed,
                dto.isEnded,
                dto.maxClassSize,
                dto.waitlistSize,
                dto.waitlistCount,
                dto.availableSlots,
                dto.skillLevel,
                dto.requiredServices,
                dto.masterClassTypeID,
                dto.classDescription,
                dto.videoUrls,
                dto.imageUrls,
                dto.premium,
                dto.allowMemberScheduling,
                dto.availableGuestSlots,
                dto.availableMemberSlots
            )
        }
    }
}
