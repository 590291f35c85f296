/*
 * Pairs a photo stream string with a flag saying whether a photo exists, and can be parcelled. The
 * Parcel constructor reads the string and then the flag, the same order writeToParcel uses.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

class Photo(
        val photoStream: String?,
        val hasPhoto: Boolean) : Parcelable {
    /**
     * writeValue stores a type tag before the flag, so it must be read back with readValue and
     * cast to Boolean, not with readInt.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoStream)
        parcel.writeValue(hasPhoto)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(parcel)
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }

}
