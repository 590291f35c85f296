/*
 * Holds one class attendee's club, member number, scheduled date, name, guest flag and premium
 * sign-in totals, and lets Android pass it between components as a Parcelable. The parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.tordezo.pac.models.classes

import android.os.Parcel
import android.os.Parcelable

class Attendee(
    val clubId: String?,
    val membNum: String?,
    val dateScheduled: String?,
    val lastName: String?,
    val firstName: String?,
    val isGuest: Boolean?,
    val totalPremiumClassSignIns: String?,
    val totalMTDPremiumClassSignIns: String?
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel wrote them, so reordering either side shifts
     * every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubId)
        parcel.writeString(membNum)
        parcel.writeString(dateScheduled)
        parcel.writeString(lastName)
        parcel.writeString(firstName)
        // Unlike a primitive boolean write, writeValue records null, so a missing guest flag comes
        // back as null instead of false.
        parcel.writeValue(isGuest)
        parcel.writeString(totalPremiumClassSignIns)
        parcel.writeString(totalMTDPremiumClassSignIns)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attendee> {
        override fun createFromParcel(parcel: Parcel): Attendee {
            return Attendee(parcel)
        }

        override fun newArray(size: Int): Array<Attendee?> {
            return arrayOfNulls(size)
        }
    }
}
