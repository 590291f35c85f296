/*
 * Holds a registered child's name, nickname, birth date, allergy and immunization details and
 * moves them through a Parcel. The secondary constructor and writeToParcel must keep the same
 * nine-field order, or each later value lands in the wrong field.
 */
package com.tordezo.account.model.kidcare.registerchildren

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

/**
 * Kid Care child information model class
 */
class ChildInformation(
    var childId: Int = -1,
    var childFirstName: String? = "",
    var childLastName: String? = "",
    var childNickName: String? = "",
    var allergies: Boolean? = null,
    var allergiesListed: String? = "",
    var additionalInfo: String? = "",
    var immunizationCurrent: Boolean? = null,
    var dateOfBirth: String? = ""
) : Parcelable {

    /**
     * Mirrors writeToParcel field by field: the int id, three strings, a ParcelUtil Boolean, two
     * strings, a ParcelUtil Boolean, then the date of birth.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ParcelUtil.readBoolean(parcel),
        parcel.readString(),
        parcel.readString(),
        ParcelUtil.readBoolean(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(childId)
        parcel.writeString(childFirstName)
        parcel.writeString(childLastName)
        parcel.writeString(childNickName)
        // allergies defaults to null rather than false, as immunizationCurrent does, so both
        // nullable Booleans go through ParcelUtil instead of a plain Parcel write.
        ParcelUtil.writeBoolean(parcel, allergies)
        parcel.writeString(allergiesListed)
        parcel.writeString(additionalInfo)
        ParcelUtil.writeBoolean(parcel, immunizationCurrent)
        parcel.writeString(dateOfBirth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildInformation> {
        override fun createFromParcel(parcel: Parcel): ChildInformation {
            return ChildInformation(parcel)
        }

        override fun newArray(size: Int): Array<ChildInformation?> {
            return arrayOfNulls(size)
        }
    }
}
