/*
 * Parcelable model of a class type, pairing its id and name with a master class type id. Equality
 * and hashing rest on classTypeID alone, so sets and list lookups treat entries with the same id
 * as duplicates even when their names differ.
 */
package com.tordezo.pac.models.classes

import android.os.Parcel
import android.os.Parcelable

class ClassTypes(
    val classTypeID: Int? = null,
    val name: String? = null,
    val masterClassTypeID: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both ids must be non-null before parceling, because !! throws otherwise.
        parcel.writeInt(classTypeID!!)
        parcel.writeString(name)
        parcel.writeInt(masterClassTypeID!!)
    }

    override fun describeContents(): Int = 0

    /**
     * Two instances whose classTypeID is null also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherClassTypes = if (other is ClassTypes) other else null
        return otherClassTypes != null && classTypeID == otherClassTypes.classTypeID
    }

    override fun hashCode(): Int = classTypeID?.hashCode() ?: 0

    companion object CREATOR : Parcelable.Creator<ClassTypes> {
        override fun createFromParcel(parcel: Parcel): ClassTypes = ClassTypes(parcel)
        override fun newArray(size: Int): Array<ClassTypes?> = arrayOfNulls(size)
    }
}
