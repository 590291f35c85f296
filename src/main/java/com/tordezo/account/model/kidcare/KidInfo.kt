/*
 * Holds a kid's numeric id with optional name, nickname and age strings, and lets them pass
 * through an Android Parcel as a Parcelable.
 */
package com.tordezo.account.model.kidcare

import android.os.Parcel
import android.os.Parcelable

class KidInfo(
    var kidId: Int,
    var childName: String? = "",
    var childNickName: String? = "",
    var childAge: String? = ""
) : Parcelable {

    /**
     * Reads the int id first and then the three strings, matching the writeToParcel order exactly;
     * a mismatch would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(kidId)
        parcel.writeString(childName)
        parcel.writeString(childNickName)
        parcel.writeString(childAge)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KidInfo> {
        override fun createFromParcel(parcel: Parcel): KidInfo {
            return KidInfo(parcel)
        }

        override fun newArray(size: Int): Array<KidInfo?> {
            return arrayOfNulls(size)
        }
    }
}
