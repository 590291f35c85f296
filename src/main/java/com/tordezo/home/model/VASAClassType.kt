/*
 * Class kinds that travel through a Parcel as their ordinal, so reordering or inserting constants
 * changes how earlier written values read back.
 */
package com.tordezo.home.model

import android.os.Parcel
import android.os.Parcelable

enum class VASAClassType : Parcelable {
    MEMBER_CLASS,

    APPOINTMENT,

    KID_APPOINTMENT,
    ;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VASAClassType> {
        override fun createFromParcel(parcel: Parcel): VASAClassType {
            // Indexes values() by the stored ordinal; an out-of-range int throws.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<VASAClassType?> {
            return arrayOfNulls<VASAClassType>(size)
        }
    }

}
