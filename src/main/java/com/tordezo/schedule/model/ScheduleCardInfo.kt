/*
 * Holds the values shown for one scheduled class or appointment and passes them between Android
 * components as a Parcelable. writeToParcel writes the fields one after another, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order, so
 * the two sequences must always change together. The video and images lists are never written, so
 * a copy rebuilt from a parcel always has both null. Nullable counts and ids come back as plain
 * numbers after the round trip.
 */
package com.tordezo.schedule.model

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.models.members.ImageURL
import com.tordezo.pac.models.members.VideoURL
import com.tordezo.util.ParcelUtil

/**
 * Every property except classId has a default, so a caller must pass at least classId; images is
 * the only var and can be replaced after construction.
 */
class ScheduleCardInfo(
        val dailyTaskTime: String? = "",
        val appointmentTitle: String? = "",
        val instructorOrRegisteredKidsLabel: String? = "",
        val isPremium: Boolean = false, val locationLabel: String? = "", val classId: Int,
        val kidAppIds: List<KidAppId> = listOf(), val kidIds: List<Int> = listOf(), val isKidCare: String? = "",
        val bookButton: Boolean = true, val fullLabel: Boolean = false,
        val classBooked: Boolean = false, val cancelButton: Boolean = false,
        val clubAt: String? = "",
        val startDate: String? = "",
        val classType: String? = "",
        val maxSpots: Int? = 0,
        val waitlistSize: Int? = 0,
        val waitlistCount: Int? = 0,
        val availableSpots: Int? = 0,
        val classDuration: Int? = 0,
        val isWalkIn: Boolean = false,
        val intensity: String? = "",
        val membership: String? = "",
        val description: String? = "",
        val hasRequiredBundles: Boolean? = false,
        val groupFitnessClass: Boolean? = false,
        val membershipType: String? = "",
        val isInThePast: Boolean = false,
        val allowMemberScheduling: Boolean = false,
        val trainerId: Double? = 0.0,
        val isPTC: Boolean = false,
        val video: List<VideoURL>? = null,
        var images: List<ImageURL>? = null,
        val subDescription: String? = "",
        val canWaitList: Boolean = false,
        val isWaitlisted: Boolean = false,
        val waitListPosition: Int? = 0,
        val stationTemplateRowId: Int? = 0,
        val groupID: Int? = 0,
        val stationLabel: String? = ""
) : Parcelable {

    // Reads each value in the order writeToParcel writes it. For example, classId is the sixth
    // value and is read with readInt right after locationLabel, so moving one read misaligns every
    // later field. The two nulls fill video and images, which are not in the parcel.
    constructor(parcel: Parcel) : this(
            ParcelUtil.readString(parcel), ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel), ParcelUtil.readBoolean(parcel),
            ParcelUtil.readString(parcel), parcel.readInt(), mutableListOf<KidAppId>().apply {
        // Fills the new list in place with KidAppId objects built by KidAppId.CREATOR, matching
        // writeTypedList on the write side.
        parcel.readTypedList(
                this,
                KidAppId.CREATOR
        )
    },
            mutableListOf<Int>().apply {
                // Pairs with writeList(kidIds) and adds the elements to the new list in place.
                parcel.readList(
                        this,
                        Int::class.java.classLoader
                )
            }, ParcelUtil.readString(parcel),
            ParcelUtil.readBoolean(parcel), ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel), ParcelUtil.readBoolean(parcel),
            ParcelUtil.readString(parcel), ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readInt(), ParcelUtil.readBoolean(parcel),
            ParcelUtil.readString(parcel), ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel), ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel), ParcelUtil.readString(parcel),
            ParcelUtil.readBoolean(parcel), ParcelUtil.readBoolean(parcel),
            parcel.readDouble(), ParcelUtil.readBoolean(parcel),
            null, null, ParcelUtil.readString(parcel), ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel), parcel.readInt(),
            parcel.readInt(), parcel.readInt(), parcel.readString()) {
    }

    // The order of these writes is the parcel layout that the Parcel constructor expects.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(dailyTaskTime)
        writeString(appointmentTitle)
        writeString(instructorOrRegisteredKidsLabel)
        ParcelUtil.writeBoolean(parcel, isPremium)
        writeString(locationLabel)
        writeInt(classId)
        writeTypedList(kidAppIds.toMutableList())
        writeList(kidIds)
        writeString(isKidCare)
        ParcelUtil.writeBoolean(parcel, bookButton)
        ParcelUtil.writeBoolean(parcel, fullLabel)
        ParcelUtil.writeBoolean(parcel, classBooked)
        ParcelUtil.writeBoolean(parcel, cancelButton)
        writeString(clubAt)
        writeString(startDate)
        writeString(classType)
        // The !! means maxSpots through classDuration must be non-null here; a null throws
        // NullPointerException and stops the write partway through.
        writeInt(maxSpots!!)
        writeInt(waitlistSize!!)
        writeInt(waitlistCount!!)
        writeInt(availableSpots!!)
        writeInt(classDuration!!)
        ParcelUtil.writeBoolean(parcel, isWalkIn)
        writeString(intensity)
        writeString(membership)
        writeString(description)
        ParcelUtil.writeBoolean(parcel, hasRequiredBundles)
        ParcelUtil.writeBoolean(parcel, groupFitnessClass)
        writeString(membershipType)
        ParcelUtil.writeBoolean(parcel, isInThePast)
        ParcelUtil.writeBoolean(parcel, allowMemberScheduling)
        // trainerId, and waitListPosition below, have the same non-null requirement.
        writeDouble(trainerId!!)
        ParcelUtil.writeBoolean(parcel, isPTC)
        writeString(subDescription)
        ParcelUtil.writeBoolean(parcel, canWaitList)
        ParcelUtil.writeBoolean(parcel, isWaitlisted)
        writeInt(waitListPosition!!)
        // These two fall back to 0 instead, so a null station row or group id arrives as 0.
        writeInt(stationTemplateRowId ?: 0)
        writeInt(groupID ?: 0)
        writeString(stationLabel)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents() = 0

    // Named CREATOR so the framework finds it when unparcelling; newArray returns an all-null
    // array of the requested size.
    companion object CREATOR : Parcelable.Creator<ScheduleCardInfo> {
        override fun createFromParcel(parcel: Parcel) = ScheduleCardInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ScheduleCardInfo>(size)
    }
}
