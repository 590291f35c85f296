/*
 * Parcels a signed-in user's session key, identity strings and guest id as seven strings with one
 * int before the last. The Parcel constructor reads them back in exactly the write order, and
 * CREATOR routes unparcelling through it.
 */
package com.tordezo.account.model.plans.purchase

import android.os.Parcel
import android.os.Parcelable

class AuthenticatedUser(
        var sessionKey: String? = "",
        var username: String? = "",
        var email: String? = "",
        var clubAt: String? = "",
        var clubId: String? = "",
        var membNum: String? = "",
        var guestId:Int?= 0,
        var userId:String?="") : Parcelable {
    /**
     * A string written as null comes back null here, because writeString and readString both
     * accept null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionKey)
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(clubAt)
        parcel.writeString(clubId)
        parcel.writeString(membNum)
        // guestId must be non-null at parcelling time, because the !! throws here instead of
        // writing a value.
        parcel.writeInt(guestId!!)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthenticatedUser> {
        override fun createFromParcel(parcel: Parcel): AuthenticatedUser {
            return AuthenticatedUser(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticatedUser?> {
            return arrayOfNulls(size)
        }
    }

}
