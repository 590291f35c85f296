package com.tordezo.pac.models.classes

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

/**
 * A scheduled class together with its attendee list, as mapped from PACScheduleAttendeeResponse.
 * Parcelled in declaration order; the Parcel constructor must read in the same order.
 */
class ScheduleAttendees(
    val classID: Int?,
    val className: String?,
    val primaryInstructor: String?,
    val secondaryInstructor: String?,
    val room: String?,
    val start: String?,
    val end: String?,
    val attendeeCount: Int?,
    val classTypeID: Int?,
    val classTypeName: String?,
    val duration: Int?,
    val genderRestriction: String?,
    val isCanceled: Boolean,
    val isClosed: Boolean,
    val isEnded: Boolean,
    val maxClassSize: Int?,
    val allowGuests: Int?,
    val maxGuestCount: Int?,
    val maxMemberCount: Int?,
    val waitlistSize: Int?,
    val waitlistCount: Int?,
    val availableSlots: Int?,
    val skillLevel: String?,
    val masterClassTypeID: Int?,
    val classDescription: String?,
    val premium: Boolean,
    val allowMemberScheduling: Boolean,
    val attendees: List<Attendee>?
) : Parcelable {

    /**
     * Nullable Ints go through readValue/writeValue so that null survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel),
        parcel.createTypedArrayList(Attendee.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(classID)
        parcel.writeString(className)
        parcel.writeString(primaryInstructor)
        parcel.writeString(secondaryInstructor)
        parcel.writeString(room)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeValue(attendeeCount)
        parcel.writeValue(classTypeID)
        parcel.writeString(classTypeName)
        parcel.writeValue(duration)
        parcel.writeString(genderRestriction)
        ParcelUtil.writeBoolean(parcel, isCanceled)
        ParcelUtil.writeBoolean(parcel, isClosed)
        ParcelUtil.writeBoolean(parcel, isEnded)
        parcel.writeValue(maxClassSize)
        parcel.writeValue(allowGuests)
        parcel.writeValue(maxGuestCount)
        parcel.writeValue(maxMemberCount)
        parcel.writeValue(waitlistSize)
        parcel.writeValue(waitlistCount)
        parcel.writeValue(availableSlots)
        parcel.writeString(skillLevel)
        parcel.writeValue(masterClassTypeID)
        parcel.writeString(classDescription)
        ParcelUtil.writeBoolean(parcel, premium)
        ParcelUtil.writeBoolean(parcel, allowMemberScheduling)
        // A null list is written as a -1 count and read back as null.
        parcel.writeTypedList(attendees)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleAttendees> {
        override fun createFromParcel(parcel: Parcel): ScheduleAttendees {
            return ScheduleAttendees(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleAttendees?> {
            return arrayOfNulls(size)
        }
    }
}
