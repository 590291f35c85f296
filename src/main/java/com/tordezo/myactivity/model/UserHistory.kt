/*
 * Holds one user history entry (nullable date, description and time strings plus referral and
 * reward flags) and implements Parcelable so it can be written to a Parcel and rebuilt through
 * CREATOR.
 */
package com.tordezo.myactivity.model

import android.os.Parcel
import android.os.Parcelable

import com.tordezo.util.ParcelUtil

class UserHistory(
    val date: String? = "",
    val description: String? = "",
    val time: String? = "",
    val isReferral: Boolean = false,
    val isReward: Boolean = false
) : Parcelable {

    /**
     * The write order must match the Parcel constructor's read order exactly: three strings, then
     * isReferral, then isReward; swapping the two flags here would silently exchange them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(description)
        parcel.writeString(time)
        ParcelUtil.writeBoolean(parcel, isReferral)
        ParcelUtil.writeBoolean(parcel, isReward)
    }

    /**
     * Zero means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in the same order writeToParcel wrote; a null string read back stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ParcelUtil.readBoolean(parcel),
        ParcelUtil.readBoolean(parcel)
    )

    companion object CREATOR : Parcelable.Creator<UserHistory> {
        override fun createFromParcel(parcel: Parcel): UserHistory {
            return UserHistory(parcel)
        }

        override fun newArray(size: Int): Array<UserHistory?> {
            return arrayOfNulls(size)
        }
    }


}
