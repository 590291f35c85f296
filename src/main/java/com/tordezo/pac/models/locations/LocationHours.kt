/*
 * Holds one date's opening and closing times for a club, plus a working-day flag, as a Parcelable.
 * The four strings and the flag are read back in the order they are written. The flag goes through
 * ParcelUtil on both sides, so its read and write helpers must stay paired.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

class LocationHours(
        val clubId: String? = "",
        val date: String? = "",
        val openTime: String? = "",
        val closeTime: String? = "",
        val isWorkingDay: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubId)
        parcel.writeString(date)
        parcel.writeString(openTime)
        parcel.writeString(closeTime)
        ParcelUtil.writeBoolean(parcel, isWorkingDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationHours> {
        override fun createFromParcel(parcel: Parcel): LocationHours {
            return LocationHours(parcel)
        }

        override fun newArray(size: Int): Array<LocationHours?> {
            return arrayOfNulls(size)
        }
    }
}
