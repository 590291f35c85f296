/*
 * Represents one transaction row that Android components can pass to each other as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order, and
 * CREATOR is the hook the platform calls to rebuild single instances and arrays.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

class Transaction(
    val date: String?,
    val description: String?,
    val amount: Double?,
    val invoice: Int?,
    val registerRowId: Int?
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; readValue keeps a written null as null,
     * and the as? cast yields null instead of throwing if the value has another type.
     */
    constructor(parcel: Parcel) : this(
        date = parcel.readString(),
        description = parcel.readString(),
        amount = parcel.readValue(Double::class.java.classLoader) as? Double,
        invoice = parcel.readValue(Int::class.java.classLoader) as? Int,
        registerRowId = parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(description)
        // writeValue, not writeDouble or writeInt, keeps the nullable numbers' null state.
        parcel.writeValue(amount)
        parcel.writeValue(invoice)
        parcel.writeValue(registerRowId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(parcel)
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }

}
