/*
 * Carries one linked member's details as mutable properties and makes them Parcelable for passing
 * between Android components. The reading constructor takes fields in exactly writeToParcel's
 * order, and the companion's CREATOR rebuilds instances through it.
 */
package com.tordezo.pac.models.linkedMember

import android.os.Parcel
import android.os.Parcelable

class LinkedMemberItem(
    var firstName: String? = "",
    var lastName: String? = "",
    var membershipType: String? = "",
    var phoneNumber: String? = "",
    var gender: String? = "",
    var unlinkPending: Boolean? = false,
    var membNum: String? = "",
    var unlinkPendingDays: Int? = 0,
    var clubId: String? = "",
    var birthDate: String? = "",
    var email: String? = "",
    var isPrimaryMember: Boolean? = false
) : Parcelable {
    /**
     * Each read must match the type and position of its write, or every later field comes back
     * shifted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(membershipType)
        parcel.writeString(phoneNumber)
        parcel.writeString(gender)
        // Always written so the parcel stays aligned with the reading constructor
        parcel.writeBoolean(unlinkPending ?: false)
        parcel.writeString(membNum)
        // Null cannot be told apart here: a null count is written as 0 and null flags as false, so
        // they come back that way after a round trip.
        parcel.writeInt(unlinkPendingDays ?: 0)
        parcel.writeString(clubId)
        parcel.writeString(birthDate)
        parcel.writeString(email)
        parcel.writeBoolean(isPrimaryMember ?: false)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkedMemberItem> {
            override fun createFromParcel(parcel: Parcel): LinkedMemberItem {
                return LinkedMemberItem(parcel)
            }

            override fun newArray(size: Int): Array<LinkedMemberItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
