/*
 * Carries a club id, amenity and type as nullable strings that can be sent through an Android
 * Parcel, and the CREATOR companion rebuilds instances through the Parcel constructor.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable

/**
 * writeToParcel and the Parcel constructor both handle clubId, then amenity, then type, and must stay in that
 * order.
 */
class GymAmenity(
    val clubId: String? = "",
    val amenity: String? = "",
    val type: String? = ""
) : Parcelable {
    /**
     * Null strings read from the parcel stay null, because the empty-string defaults apply only
     * when a caller omits an argument.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
    parcel.readString(),
    parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubId)
        parcel.writeString(amenity)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GymAmenity> {
        override fun createFromParcel(parcel: Parcel): GymAmenity {
            return GymAmenity(parcel)
        }

        override fun newArray(size: Int): Array<GymAmenity?> {
            return arrayOfNulls(size)
        }
    }
}
