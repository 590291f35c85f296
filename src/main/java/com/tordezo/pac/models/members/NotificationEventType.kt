/*
 * Carries one notification event type with its description and whether notifications for it are
 * on. It can be parcelled, with the Parcel constructor reading the three fields in the order
 * writeToParcel writes them.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

class NotificationEventType(val eventType: String?,val description: String?,val notificationOn: Boolean) : Parcelable {
    /**
     * The Boolean is read through ParcelUtil to match writeToParcel's ParcelUtil.writeBoolean; the
     * two strings may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventType)
        parcel.writeString(description)
        ParcelUtil.writeBoolean(parcel,notificationOn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationEventType> {
        override fun createFromParcel(parcel: Parcel): NotificationEventType {
            return NotificationEventType(parcel)
        }

        override fun newArray(size: Int): Array<NotificationEventType?> {
            return arrayOfNulls(size)
        }
    }


}
