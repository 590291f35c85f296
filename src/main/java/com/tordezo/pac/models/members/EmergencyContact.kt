/*
 * Holds one emergency contact of a member and carries it through Android Parcels, writing fields
 * in the same order the Parcel constructor reads them. The nested Address travels in its own
 * Parcelable form. Equality rests on rowId only.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

class EmergencyContact(
        val name: String? = "",
        val phoneNumber: String? = "",
        val secondaryPhoneNumber: String? = "",
        val email: String? = "",
        val address: Address? = null,
        val note: String? = "",
        val rowId: Double? = 0.0,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EmergencyContact> {
        override fun createFromParcel(parcel: Parcel) = EmergencyContact(parcel)

        override fun newArray(size: Int): Array<EmergencyContact?> = arrayOfNulls(size)
    }

    /**
     * Reads fields in writeToParcel's order, and the address needs Address's class loader to be
     * rebuilt. A rowId that reads as null becomes -1.0, unlike the 0.0 constructor default.
     */
    constructor(parcel: Parcel) : this(
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel),
            ParcelUtil.readParcelable(parcel, Address::class.java.classLoader),
            ParcelUtil.readString(parcel),
            ParcelUtil.readString(parcel)?.toDouble() ?: -1.0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(secondaryPhoneNumber)
        parcel.writeString(email)
        parcel.writeParcelable(address, flags)
        parcel.writeString(note)
        parcel.writeString(rowId?.toString())
    }


    override fun describeContents(): Int = 0

    /**
     * Contacts with the same rowId are equal whatever their names or numbers.
     */
    override fun equals(
            other: Any?
    ): Boolean = other is EmergencyContact && other.rowId == rowId

    override fun hashCode(): Int = rowId?.hashCode() ?: 0

    /**
     * Replaces only name and phoneNumber and keeps rowId, so the copy still compares equal to the
     * original.
     */
    fun copyWithNewNameAndNumber(
            name: String,
            number: String
    ) = EmergencyContact(name, number, secondaryPhoneNumber, email, address, note, rowId)
}
