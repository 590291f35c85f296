/*
 * Parcels an account status as its ordinal and restores it by indexing values(), so writer and
 * reader need the same constant order.
 */
package com.tordezo.account.model.plans

import android.os.Parcel
import android.os.Parcelable

enum class AccountStatusDescription : Parcelable {
    /**
     * Reordering or inserting constants changes which status an already written ordinal decodes
     * to.
     */
    GOOD, DELINQUENT, CANCELED, FROZEN, NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    companion object CREATOR : Parcelable.Creator<AccountStatusDescription> {
        override fun createFromParcel(parcel: Parcel): AccountStatusDescription = values()[parcel.readInt()]
        override fun newArray(size: Int): Array<AccountStatusDescription?> = arrayOfNulls(size)
    }
}
