/*
 * Carries one club location, with its address, opening hours, amenities and classes, so it can be
 * passed between Android components as a Parcelable. The Parcel constructor reads fields in the
 * same order that writeToParcel writes them, so adding or reordering a field means changing both
 * together. Equality and hashing look only at name.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.models.members.Address
import com.tordezo.util.ParcelUtil

class Location(
    val clubId: String? = "",
    val name: String? = "",
    val regionCode: String? = "",
    val regionName: String? = "",
    val address: Address? = null,
    val image: String? = "",
    val phoneNumber: String? = "",
    val locationHours: List<LocationHours>? = emptyList(),
    val gymAmenities: List<GymAmenity>? = emptyList(),
    val gymClasses: List<GymClass>? = emptyList()
) : Parcelable {
    /**
     * Reads the address through ParcelUtil using Address's class loader. Each list is filled into
     * a fresh mutable list, so after unparceling the lists are never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ParcelUtil.readParcelable(parcel, Address::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<LocationHours>().apply { parcel.readTypedList(this, LocationHours.CREATOR) },
        mutableListOf<GymAmenity>().apply { parcel.readTypedList(this, GymAmenity.CREATOR) },
        mutableListOf<GymClass>().apply { parcel.readTypedList(this, GymClass.CREATOR) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubId)
        parcel.writeString(name)
        parcel.writeString(regionCode)
        parcel.writeString(regionName)
        parcel.writeParcelable(address, flags)
        parcel.writeString(image)
        parcel.writeString(phoneNumber)
        parcel.writeTypedList(locationHours?.toMutableList())
        parcel.writeTypedList(gymAmenities?.toMutableList())
        parcel.writeTypedList(gymClasses?.toMutableList())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null name prints as an empty string.
     */
    override fun toString(): String {
        return name ?: ""
    }

    /**
     * Only names are compared. Two locations with the same name but different clubId values are
     * equal, and two locations whose names are both null also match.
     */
    override fun equals(other: Any?): Boolean {
        val location = other as? Location
        return location != null && name == location.name
    }

    /**
     * Hashes name alone so it stays consistent with equals, and a null name gives 0.
     */
    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
