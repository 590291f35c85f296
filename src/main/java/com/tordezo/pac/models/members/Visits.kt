/*
 * Holds a member's visit statistics as a Parcelable, defaulting counts to 0 and the text fields to
 * "-".
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

class Visits(
    val yearToDate: Int = 0,
    val bestMonth: String? = "-",
    val allTime: Int = 0,
    val memberSince: String? = "-"
) : Parcelable {
    /**
     * Positional reads must follow writeToParcel's int, string, int, string order; a written null
     * comes back as null and replaces the "-" default instead of keeping it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(yearToDate)
        parcel.writeString(bestMonth)
        parcel.writeInt(allTime)
        parcel.writeString(memberSince)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Visits> {
        override fun createFromParcel(parcel: Parcel): Visits {
            return Visits(parcel)
        }

        override fun newArray(size: Int): Array<Visits?> {
            return arrayOfNulls(size)
        }
    }

}
