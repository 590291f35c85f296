/*
 * Holds one optional screen name and moves it through a Parcel: writeToParcel writes the string,
 * and CREATOR rebuilds an instance by reading it back through the Parcel constructor.
 */
package com.tordezo.model

import android.os.Parcel
import android.os.Parcelable

class PurchasePageName(val screen_name: String?) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(screen_name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PurchasePageName> {
    override fun createFromParcel(parcel: Parcel): PurchasePageName {
      return PurchasePageName(parcel)
    }

    override fun newArray(size: Int): Array<PurchasePageName?> {
      return arrayOfNulls(size)
    }
  }
}
