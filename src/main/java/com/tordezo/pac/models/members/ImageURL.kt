/*
 * Pairs a class id with an optional image URL, filled by Gson from the ClassID and ImageUrl keys,
 * and carries it through Android Parcels, where CREATOR rebuilds it via the Parcel constructor.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ImageURL(
        @SerializedName("ClassID")
        val classId: Int,
        @SerializedName("ImageUrl")
        val imageUrl: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()) {
    }

    /**
     * Writes the int before the string, the same order the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(classId)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageURL> {
        override fun createFromParcel(parcel: Parcel): ImageURL {
            return ImageURL(parcel)
        }

        override fun newArray(size: Int): Array<ImageURL?> {
            return arrayOfNulls(size)
        }
    }
}
