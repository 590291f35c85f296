/*
 * Holds one badge's progress counts, display texts and flags, and passes them between Android
 * components as a Parcelable. The parcel constructor reads values in exactly the order
 * writeToParcel writes them. That order is the numbers, then six strings, three flags through
 * ParcelUtil, the two BadgeSections, and then the remaining string and flags. The CREATOR
 * companion is what the platform calls to rebuild instances.
 */
package com.tordezo.model

import android.os.Parcel
import android.os.Parcelable

import com.tordezo.util.ParcelUtil

/**
 * With no arguments, the defaults give a badge with zero progress, null texts and null sections.
 */
class Badges(
        var badgeId: Double = 0.0,
        var maxCheckIn: Int = 0,
        var currentCheckIn: Int = 0,
        var percentCompleted: Float = 0.0f,
        var header: String? = null,
        var shortDescription: String? = null,
        var longDescription: String? = null,
        var earnedOn: String? = null,
		var shareText: String? = null,
		var image: String? = null,
        var currentMonth: Boolean? = false,
        var earnedBefore: Boolean? = false,
        var global: Boolean? = false,
        var section: BadgeSections? = null,
        var group: BadgeSections? = null,
        var firstBadgeAchievedDate: String? = null,
        var checkInBadge: Boolean? = false,
        var achieved: Boolean? = false,
        var isPastMonth: Boolean? = false
) : Parcelable {
    /**
     * Each read must line up with the matching write, so if header and shortDescription were read
     * in swapped order, the two texts would trade places without any error.
     */
    constructor(parcel: Parcel) : this(
            badgeId = parcel.readDouble(),
            maxCheckIn = parcel.readInt(),
            currentCheckIn = parcel.readInt(),
            percentCompleted = parcel.readFloat(),
            header = parcel.readString(),
            shortDescription = parcel.readString(),
            longDescription = parcel.readString(),
            earnedOn = parcel.readString(),
			shareText = parcel.readString(),
			image = parcel.readString(),
            currentMonth = ParcelUtil.readBoolean(parcel),
            earnedBefore = ParcelUtil.readBoolean(parcel),
            global = ParcelUtil.readBoolean(parcel),
            section = parcel.readParcelable(BadgeSections::class.java.classLoader),
            group = parcel.readParcelable(BadgeSections::class.java.classLoader),
            firstBadgeAchievedDate = parcel.readString(),
            checkInBadge = ParcelUtil.readBoolean(parcel),
            achieved = ParcelUtil.readBoolean(parcel),
            isPastMonth = ParcelUtil.readBoolean(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(badgeId)
        parcel.writeInt(maxCheckIn)
        parcel.writeInt(currentCheckIn)
        parcel.writeFloat(percentCompleted)
        parcel.writeString(header)
        parcel.writeString(shortDescription)
        parcel.writeString(longDescription)
        parcel.writeString(earnedOn)
		parcel.writeString(shareText)
		parcel.writeString(image)
        // Nullable flags go through ParcelUtil so that a null can be written and read back at the
        // same position.
        ParcelUtil.writeBoolean(parcel, currentMonth)
        ParcelUtil.writeBoolean(parcel, earnedBefore)
        ParcelUtil.writeBoolean(parcel, global)
        // writeParcelable stores a class marker with each value, and a null section or group reads
        // back as null.
        parcel.writeParcelable(section, flags)
        parcel.writeParcelable(group, flags)
        parcel.writeString(firstBadgeAchievedDate)
        ParcelUtil.writeBoolean(parcel, checkInBadge)
        ParcelUtil.writeBoolean(parcel, achieved)
        ParcelUtil.writeBoolean(parcel, isPastMonth)
    }

    /**
     * The object holds no file descriptors, so it reports no special contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Badges> {
        override fun createFromParcel(parcel: Parcel): Badges {
            return Badges(parcel)
        }

        /**
         * The platform fills the returned null slots itself when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<Badges?> {
            return arrayOfNulls(size)
        }
    }
}
