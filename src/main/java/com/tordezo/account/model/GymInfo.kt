/*
 * Carries three optional gym membership strings and lets them pass through an Android Parcel as a
 * Parcelable.
 */
package com.tordezo.account.model

import android.os.Parcel
import android.os.Parcelable

class GymInfo(
    var signUpDateDescription: String? = "",
    var membershipType: String? = "",
    var lastCheckIn: String? = ""
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signUpDateDescription)
        parcel.writeString(membershipType)
        parcel.writeString(lastCheckIn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GymInfo> {
        override fun createFromParcel(parcel: Parcel): GymInfo {
            return GymInfo(parcel)
        }

        override fun newArray(size: Int): Array<GymInfo?> {
            return arrayOfNulls(size)
        }
    }
}
