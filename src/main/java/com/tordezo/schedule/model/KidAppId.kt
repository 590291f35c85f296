/*
 * Wraps one kid appointment id as a Parcelable. It writes and reads the single Int, and the
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.tordezo.schedule.model

import android.os.Parcel
import android.os.Parcelable

class KidAppId(val kidAppointmentId: Int): Parcelable {
    /**
     * Reads the Int written by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(kidAppointmentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KidAppId> {
        override fun createFromParcel(parcel: Parcel): KidAppId {
            return KidAppId(parcel)
        }

        override fun newArray(size: Int): Array<KidAppId?> {
            return arrayOfNulls(size)
        }
    }
}
