/*
 * Parcelable pair of a name and a master class type id. Equality and hashing use only
 * masterClassTypeID, so entries with the same id collapse in sets and match in list lookups
 * whatever their names.
 */
package com.tordezo.pac.models.classes

import android.os.Parcel
import android.os.Parcelable

class MasterClassTypes(
        val name: String? = null,
        val masterClassTypeID: Int? = null
) : Parcelable {
    /**
     * Reads the name first and then the id, matching the order that writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // masterClassTypeID must be non-null when parceled, because !! throws otherwise, and
        // readInt can never give null back.
        parcel.writeInt(masterClassTypeID!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val otherMasterClassTypes = if (other is MasterClassTypes) other else null
        return (otherMasterClassTypes != null && masterClassTypeID == otherMasterClassTypes.masterClassTypeID)
    }

    override fun hashCode(): Int {
        return masterClassTypeID?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<MasterClassTypes> {
        override fun createFromParcel(parcel: Parcel): MasterClassTypes {
            return MasterClassTypes(parcel)
        }

        override fun newArray(size: Int): Array<MasterClassTypes?> {
            return arrayOfNulls(size)
        }
    }
}
