package com.tordezo.account.model.managechildren

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

/**
 * Kid Care emergency contact. contactId -1 marks a new contact that still needs an id, -2 a result
 * that carried no contact.
 */
class EmergencyContact(
    var contactId: Int = -1,
    var firstName: String? = "",
    var lastName: String? = "",
    var phoneNumber: String? = "",
    var city: String? = "",
    var preSelect: Boolean? = false
) : Parcelable {

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ParcelUtil.readBoolean(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contactId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
        parcel.writeString(city)
        parcel.writeInt(if (preSelect == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmergencyContact> {
        override fun createFromParcel(parcel: Parcel): EmergencyContact {
            return EmergencyContact(parcel)
        }

        override fun newArray(size: Int): Array<EmergencyContact?> {
            return arrayOfNulls(size)
        }
    }
}
