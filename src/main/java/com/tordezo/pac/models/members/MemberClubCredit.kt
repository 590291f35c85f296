/*
 * Holds a member's club credit balance and transactions and converts them to and from an Android
 * Parcel.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

class MemberClubCredit (
    val balance: Double? = null,
    val transactions: List<Transaction>? = null
): Parcelable {
    /**
     * Reads the balance, then the list, matching the order used by writeToParcel; changing one
     * order without the other misreads the data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.createTypedArrayList(Transaction)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue also records null, so a missing balance comes back as null.
        parcel.writeValue(balance)
        parcel.writeTypedList(transactions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberClubCredit> {
        override fun createFromParcel(parcel: Parcel): MemberClubCredit {
            return MemberClubCredit(parcel)
        }

        override fun newArray(size: Int): Array<MemberClubCredit?> {
            return arrayOfNulls(size)
        }
    }
}
