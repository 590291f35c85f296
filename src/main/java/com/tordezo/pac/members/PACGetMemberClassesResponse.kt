/*
 * Carries one scheduled class for a member as Gson reads it from JSON, covering timing, location,
 * instructor, capacity, waitlist, status flags and media links, and converts it into the
 * ScheduledVASAClass model. Gson fills the constructor properties through their SerializedName
 * keys, and the companion's fromDto then copies the values across positionally with no checks or
 * transformation. Nothing is cached or shared between calls, so each mapping depends only on the
 * record passed in.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.ImageURL
import com.tordezo.pac.models.members.ScheduledVASAClass
import com.tordezo.pac.models.members.VideoURL

/**
 * Most properties are nullable, so a missing JSON key arrives as null and is handed on as null;
 * isCheckedIn, isCanceled, isClosed and isEnded are non-null Boolean, which compiles to primitive
 * boolean, so when Gson builds the object without running this constructor a missing key leaves
 * them false. Counts such as MaxClassSize, WaitlistCount and AvailableSlots are taken as sent,
 * with no check that they agree with one another.
 */
class PACGetMemberClassesResponse(@SerializedName("ScheduledClassID") val scheduledClassId: Int?,
                                  @SerializedName("GroupID") val groupId: Int?,
                                  @SerializedName("ClassName") val className: String?,
                                  @SerializedName("ClassDate") val classDate: String?,
                                  @SerializedName("ClassTime") val classTime: String?,
                                  @SerializedName("PrimaryInstructor") val primaryInstructor: String?,
                                  @SerializedName("Room") val room: String?,
                                  @SerializedName("IsWaitList") val isWaitListed: Boolean?,
                                  @SerializedName("StartDateTime") val startDateTime: String?,
                                  @SerializedName("IsCheckedIn") val isCheckedIn: Boolean,
                                  @SerializedName("ClubAt") val clubAt: String?,
                                  @SerializedName("ClubName") val clubName: String?,
                                  @SerializedName("ClassTypeID") val classTypeID: Int?,
                                  @SerializedName("ClassTypeName") val classTypeName: String?,
                                  @SerializedName("Duration") val duration: Int?,
                                  @SerializedName("GenderRestriction") val genderRestriction: String?,
                                  @SerializedName("IsCanceled") val isCanceled: Boolean,
                                  @SerializedName("IsClosed") val isClosed: Boolean,
                                  @SerializedName("IsEnded") val isEnded: Boolean,
                                  @SerializedName("MaxClassSize") val maxClassSize: Int?,
                                  @SerializedName("WaitlistSize") val waitlistSize: Int?,
                                  @SerializedName("WaitlistCount") val waitlistCount: Int?,
                                  @SerializedName("AvailableSlots") val availableSlots: Int?,
                                  @SerializedName("SkillLevel") val skillLevel: String?,
                                  @SerializedName("RequiredServices") val requiredServices: String?,
                                  @SerializedName("MasterClassTypeID") val masterClassTypeID: Int?,
                                  @SerializedName("ClassDescription") val classDescription: String?,
                                  @SerializedName("AttendeeCount") val attendeeCount: Int?,
                                  @SerializedName("ImageUrls") val imageURLs: List<ImageURL>?,
                                  @SerializedName("VideoUrls") val videoURLs: List<VideoURL>?,
                                  @SerializedName("Premium") val premium: Boolean?,
                                  @SerializedName("AllowMemberScheduling") val allowMemberScheduling: Boolean?,
                                  @SerializedName("WaitListPosition") val waitListPosition: Int?,
                                  @SerializedName("StationLabel") val stationLabel: String?,
                                  @SerializedName("StationRowId") val stationRowId: Int?) {

    companion object {
        /**
         * Reads only the dto's properties and returns a new ScheduledVASAClass on each call.
         */
        fun fromDto(dto: PACGetMemberClassesResponse): ScheduledVASAClass {
            // Arguments are positional, so their order must line up with the ScheduledVASAClass
            // constructor; inserting or reordering one here silently shifts values between
            // neighbouring parameters of the same type, such as the many Int? and String? slots.
            return ScheduledVASAClass(dto.scheduledClassId,
                    dto.groupId,
                    dto.className,
                    dto.classDate,
                    dto.classTime,
                    dto.startDateTime,
                    dto.clubName,
                    dto.clubAt,
                    dto.room,
                    dto.primaryInstructor,
                    dto.isCheckedIn,
                    dto.isWaitListed,
                    dto.startDateTime,
                    dto.isCheckedIn,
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
                    dto.attendeeCount,
                    dto.imageURLs,
                    dto.videoURLs,
                    dto.premium,
                    dto.allowMemberScheduling,
                    dto.waitListPosition,
                    dto.stationLabel,
                    dto.stationRowId)
        }
    }
}
