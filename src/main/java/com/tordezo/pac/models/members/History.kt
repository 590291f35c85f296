/*
 * Holds one history entry of text fields plus a day-of-week number and moves it through Android
 * Parcels in a fixed field order.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

/**
 * dayOfWeek defaults to -1 when none is given, and the other fields default to empty text.
 */
class History(
    val dateTime: String? = "",
    val time: String? = "",
    val description: String? = "",
    val clubName: String? = "",
    val dayOfWeek: Int = -1,
    val day: String? = ""
): Parcelable
{
    companion object CREATOR: Parcelable.Creator<History> {
        override fun createFromParcel(parcel: Parcel): History = History(parcel)
        override fun newArray(size: Int): Array<History?> = arrayOfNulls(size)
    }

    // Reads four strings, then an int, then one more string, matching writeToParcel. dayOfWeek
    // sits between clubName and day, so reading it at any other position would shift both.
    constructor(parcel: Parcel): this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(dateTime)
        parcel.writeString(time)
        parcel.writeString(description)
        parcel.writeString(clubName)
        parcel.writeInt(dayOfWeek)
        parcel.writeString(day)
    }

    override fun describeContents(): Int = 0
}
