/*
 * Holds a postal address as nullable strings that can be sent between Android components through
 * Parcel. The parcel constructor reads the fields in the same order that writeToParcel writes
 * them. convertToAddress builds the combined second line, and toString later recognizes that line
 * and strips the appended part back off when it formats the address over two or three lines.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

class Address() : Parcelable {
    var addressLine1: String? = ""
    var addressLine2: String? = ""
    var city: String? = ""
    var state: String? = ""
    var zipCode: String? = ""
    var stateName: String? = ""

    constructor(
        addressLine1: String?,
        addressLine2: String?,
        city: String?,
        state: String?,
        zipCode: String?,
        stateName: String? = ""
    ) : this() {
        this.addressLine1 = addressLine1
        this.addressLine2 = addressLine2
        this.city = city
        this.state = state
        this.zipCode = zipCode
        this.stateName = stateName
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; reordering either side
     * would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        addressLine1 = parcel.readString()
        addressLine2 = parcel.readString()
        city = parcel.readString()
        state = parcel.readString()
        zipCode = parcel.readString()
        stateName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeString(stateName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }

        // addressLine2 is stored with city, state and zip code appended
        fun convertToAddress(
            addressLine1: String?,
            addressLine2: String?,
            city: String?,
            state: String?,
            zipCode: String?,
            stateName: String?
        ): Address {
            // With an empty addressLine2, city "Austin", state "TX" and zip "78701", addressLine2
            // becomes "Austin, TX 78701"; with addressLine2 "Apt 4", it becomes "Apt 4, Austin, TX
            // 78701".
            return if (addressLine2.isNullOrEmpty())
                Address(addressLine1, "$city, $state $zipCode", city, state, zipCode, stateName)
            else
                Address(addressLine1, "$addressLine2, $city, $state $zipCode", city, state, zipCode, stateName)
        }
    }

    override fun toString(): String {
        // A second line holding only the appended city, state and zip counts as absent, which
        // gives two lines; otherwise the suffix is removed, so "Apt 4, Austin, TX 78701" prints as
        // "1 Main St,\nApt 4,\nAustin, TX 78701".
        return if (addressLine2.isNullOrEmpty() || addressLine2?.trim() == "$city, $state $zipCode")
            "${addressLine1?.trim()},\n${city?.trim()}, ${state?.trim()} ${zipCode?.trim()}"
        else
            "${addressLine1?.trim()},\n${addressLine2?.trim()?.removeSuffix(", $city, $state $zipCode")},\n${city?.trim()}, ${state?.trim()} ${zipCode?.trim()}"
    }
}
