/*
 * Holds the details of one scheduled class as nullable fields and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the
 * secondary constructor reads them back in that same order. CREATOR, the companion object the
 * framework looks up, sends createFromParcel to that constructor. The nested video and image lists
 * are stored through their own CREATOR types.
 */
package com.tordezo.pac.models.classes

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.models.members.ImageURL
import com.tordezo.pac.models.members.VideoURL
import com.tordezo.util.ParcelUtil

class Schedule(
    val groupID: Int? = 0,
    val stationTemplateRowId: Int? = 0,
    val classID: Int? = null,
    val className: String? = null,
    val primaryInstructor: String? = null,
    val secondaryInstructor: String? = null,
    val subInstructor: String? = null,
    val room: String? = null,
    val start: String? = null,
    val end: String? = null,
    val attendeeCount: Int? = null,
    val classTypeID: Int? = null,
    val classTypeName: String? = null,
    val duration: Int? = null,
    val genderRestriction: String? = null,
    val isCanceled: Boolean? = false,
    val isClosed: Boolean? = false,
    val isEnded: Boolean? = false,
    val maxClassSize: Int? = null,
    val waitlistSize: Int? = null,
    val waitlistCount: Int? = null,
    val availableSlots: Int? = null,
    val skillLevel: String? = null,
    val requiredServices: String? = null,
    val masterClassTypeID: Int? = null,
    val classDescription: String? = null,
    val videoURL: List<VideoURL>? = null,
    val imageURL: List<ImageURL>? = null,
    val premium: Boolean? = false,
    val allowMemberScheduling: Boolean? = false,
    val availableGuestSlots: Int? = null,
    val availableMemberSlots: Int? = null,
    val waitListPosition: Int? = null
) : Parcelable {

    /**
     * Every field forced with !! must be non-null here, or the write throws NullPointerException.
     * The defaults of 0 or false keep groupID, stationTemplateRowId and the flags non-null unless
     * a caller passes null. classID, attendeeCount and the other ints that default to null must be
     * set before writing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupID!!)
        parcel.writeInt(stationTemplateRowId!!)
        parcel.writeInt(classID!!)
        parcel.writeString(className)
        parcel.writeString(primaryInstructor)
        parcel.writeString(secondaryInstructor)
        parcel.writeString(subInstructor)
        parcel.writeString(room)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeInt(attendeeCount!!)
        parcel.writeInt(classTypeID!!)
        parcel.writeString(classTypeName)
        parcel.writeInt(duration!!)
        parcel.writeString(genderRestriction)
        ParcelUtil.writeBoolean(parcel, isCanceled!!)
        ParcelUtil.writeBoolean(parcel, isClosed!!)
        ParcelUtil.writeBoolean(parcel, isEnded!!)
        parcel.writeInt(maxClassSize!!)
        parcel.writeInt(waitlistSize!!)
        parcel.writeInt(waitlistCount!!)
        parcel.writeInt(availableSlots!!)
        parcel.writeString(skillLevel)
        parcel.writeString(requiredServices)
        parcel.writeInt(masterClassTypeID!!)
        parcel.writeString(classDescription)
        // writeTypedList writes a count and then each element through its own writeToParcel, so
        // the order of the list is kept.
        parcel.writeTypedList(videoURL)
        parcel.writeTypedList(imageURL)
        ParcelUtil.writeBoolean(parcel, premium!!)
        ParcelUtil.writeBoolean(parcel, allowMemberScheduling!!)
        parcel.writeInt(availableGuestSlots ?: 0)
        // Like the ints beside it, a null here is written as 0, so after a round trip null and zero
        // cannot be told apart.
        parcel.writeInt(availableMemberSlots ?: 0)
        parcel.writeInt(waitListPosition ?: 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads must match writeToParcel exactly in type and order. Adding, removing or swapping a
     * field on only one side shifts every later read and corrupts it. Nullable strings come back
     * as written, but every int comes back as a plain value and is never null.
     */
    constructor(parcel: Parcel) : this (
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        arrayListOf<VideoURL>().also {
            // readTypedList fills the fresh list with VideoURL.CREATOR, so this argument is always
            // a non-null ArrayList.
            parcel.readTypedList(it, VideoURL.CREATOR)
        },
        arrayListOf<ImageURL>().also {
            parcel.readTypedList(it, ImageURL.CREATOR)
        },
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The framework finds this creator through the static field named CREATOR, so the companion
     * must keep that name. newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule =
            Schedule(parcel)

        override fun newArray(size: Int): Array<Schedule?> =
            arrayOfNulls(size)
    }

}
