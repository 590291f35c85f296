/*
 * Holds a club id and class name that round-trip through an Android Parcel, written and read in
 * the same order: clubId, then className.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable

class GymClass(
    val clubId: String? = "",
    val className: String? = ""
) : Parcelable {
    /**
     * A null name written by writeToParcel reads back as null, not as the empty default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubId)
        parcel.writeString(className)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GymClass> {
        override fun createFromParcel(parcel: Parcel): GymClass {
            return GymClass(parcel)
        }

        override fun newArray(size: Int): Array<GymClass?> {
            return arrayOfNulls(size)
        }
    }


}
