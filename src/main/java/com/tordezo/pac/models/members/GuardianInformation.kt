/*
 * Carries a guardian's details through Android Parcels as one boolean followed by six strings,
 * written and read in the same order.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

class GuardianInformation(
        val ExistingMember: Boolean = false,
        val ClubId: String? = "",
        val MembNum: String? = "",
        val FirstName: String? = "",
        val LastName: String? = "",
        val Phone: String? = "",
        val BirthDate: String? = "",
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GuardianInformation> {
        override fun createFromParcel(parcel: Parcel) = GuardianInformation(parcel)

        override fun newArray(size: Int): Array<GuardianInformation?> = arrayOfNulls(size)
    }

    /**
     * ExistingMember goes through ParcelUtil's boolean read and write pair, and the strings go
     * through Parcel's own calls, which carry null as null. The read order must mirror
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            ParcelUtil.readBoolean(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    /**
     * Any field added here needs a matching read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtil.writeBoolean(parcel, ExistingMember)
        parcel.writeString(ClubId)
        parcel.writeString(MembNum)
        parcel.writeString(FirstName)
        parcel.writeString(LastName)
        parcel.writeString(Phone)
        parcel.writeString(BirthDate)
    }

    override fun describeContents(): Int = 0
}
