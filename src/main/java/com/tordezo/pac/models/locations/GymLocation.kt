/*
 * Describes one gym club, with its address, hours, amenities, classes and map coordinates, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the eleven parceled fields in the same order, so a change to one needs the same
 * change in the other. Equality, hashing and toString use only the name, so two locations with the
 * same name count as equal in sets and maps.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable

import com.tordezo.pac.models.members.Address
import com.tordezo.util.ParcelUtil

class GymLocation(
    val clubId: String? = "",
    val name: String? = "",
    val regionCode: String? = "",
    val regionName: String? = "",
    val address: Address? = null,
    val image: String? = "",
    val phoneNumber: String? = "",
    val locationHours: List<LocationHours>? = emptyList(),
    val gymAmenities: List<GymAmenity>? = emptyList(),
    val gymClasses: List<GymClass>? = emptyList(),
    val hasRewardVendingMachine: Boolean = false,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val radius: Float? = null
) : Parcelable {
    // Coordinates and radius are not parceled and come back as null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ParcelUtil.readParcelable(parcel, Address::class.java.classLoader) as Address?,
        parcel.readString(),
        parcel.readString(),
        mutableListOf<LocationHours>().apply {
            // readList fills the new list through the element class loader; a list written as null
            // reads back as empty here, not null.
            parcel.readList(this, LocationHours::class.java.classLoader)
        },
        mutableListOf<GymAmenity>().apply {
            parcel.readList(this, GymAmenity::class.java.classLoader)
        },
        mutableListOf<GymClass>().apply {
            parcel.readList(this, GymClass::class.java.classLoader)
        },
        ParcelUtil.readBoolean(parcel),
    ) {


    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clubId)
        parcel.writeString(name)
        parcel.writeString(regionCode)
        parcel.writeString(regionName)
        // writeParcelable records the class name ahead of the data, and the constructor reads it
        // back with ParcelUtil.readParcelable using the Address class loader.
        parcel.writeParcelable(address, flags)
        parcel.writeString(image)
        parcel.writeString(phoneNumber)
        parcel.writeList(locationHours)
        parcel.writeList(gymAmenities)
        parcel.writeList(gymClasses)
        // This pairs with ParcelUtil.readBoolean, the last value the constructor reads.
        ParcelUtil.writeBoolean(parcel,  hasRewardVendingMachine)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GymLocation> {
        override fun createFromParcel(parcel: Parcel): GymLocation {
            return GymLocation(parcel)
        }

        override fun newArray(size: Int): Array<GymLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return name ?: ""
    }

    override fun equals(other: Any?): Boolean {
        // Only the name is compared, so two locations with a null name are equal, matching
        // hashCode's 0 for null.
        return other is GymLocation && this.name == other.name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
