/*
 * Holds four waiver strings and makes them parcelable. writeToParcel writes waiverType,
 * waiverText, waiverName and waiverTextType in that order, and the Parcel constructor reads them
 * back by position, so both must change together.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable

class Waiver(
    val waiverType: String? = "",
    val waiverText: String? = "",
    val waiverName: String? = "",
    val waiverTextType: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Any of these may be null, and writeString and readString carry a null through unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waiverType)
        parcel.writeString(waiverText)
        parcel.writeString(waiverName)
        parcel.writeString(waiverTextType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Waiver> {
        override fun createFromParcel(parcel: Parcel): Waiver {
            return Waiver(parcel)
        }

        override fun newArray(size: Int): Array<Waiver?> {
            return arrayOfNulls(size)
        }
    }
}
