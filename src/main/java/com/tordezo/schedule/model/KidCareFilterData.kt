/*
 * Lets kid-care filter settings travel between Android components inside a Parcel. The secondary
 * constructor reads the two ints, the location string and the kid list in the same order that
 * writeToParcel writes them. CREATOR lets the framework call that constructor when it rebuilds an
 * instance.
 */
package com.tordezo.schedule.model

import android.os.Parcel
import android.os.Parcelable

class KidCareFilterData(
    var timeDuration: Int,
    var gymLocation: String?,
    var hasKidcareAvailable: Int,
    var kids: List<Kid>? = emptyList()
) : Parcelable {
    /**
     * Reading always fills a new ArrayList, so kids is never null on an instance rebuilt from a
     * Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        ArrayList<Kid>().apply { parcel.readTypedList(this, Kid.CREATOR) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeDuration)
        parcel.writeString(gymLocation)
        parcel.writeInt(hasKidcareAvailable)
        parcel.writeTypedList(kids?.toMutableList())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KidCareFilterData> {
        override fun createFromParcel(parcel: Parcel): KidCareFilterData {
            return KidCareFilterData(parcel)
        }

        override fun newArray(size: Int): Array<KidCareFilterData?> {
            return arrayOfNulls(size)
        }
    }

}
