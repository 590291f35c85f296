package com.tordezo.account.model.managechildren

import android.os.Parcel
import android.os.Parcelable

/**
 * The member who signs for a child in Kid Care, passed to the edit screen as "edit_guardian".
 */
class GuardianInfo(
    var firstName: String? = "",
    var lastName: String? = "",
    var cellPhone: String? = "",
    var email: String? = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(cellPhone)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuardianInfo> {
        override fun createFromParcel(parcel: Parcel): GuardianInfo {
            return GuardianInfo(parcel)
        }

        override fun newArray(size: Int): Array<GuardianInfo?> {
            return arrayOfNulls(size)
        }
    }
}
