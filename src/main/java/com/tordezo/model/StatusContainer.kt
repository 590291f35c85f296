/*
 * Holds a resume flag, a days-left flag, a title and a message, which Gson maps from the keys
 * named in the annotations. The object passes through a Parcel with the two flags handled by
 * ParcelUtil first and the two strings after them.
 */
package com.tordezo.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tordezo.util.ParcelUtil

class StatusContainer(
  @SerializedName("canResume")
  val canResume: Boolean,
  @SerializedName("showDaysLeft")
  val showDaysLeft: Boolean,
  @SerializedName("title")
  val title: String?,
  @SerializedName("message")
  val message: String?
) :
  Parcelable {
  constructor(parcel: Parcel) : this(
    ParcelUtil.readBoolean(parcel),
    ParcelUtil.readBoolean(parcel),
    parcel.readString(),
    parcel.readString()
  ) {
  }

  /**
   * This order must match the reads in the Parcel constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    ParcelUtil.writeBoolean(parcel, canResume)
    ParcelUtil.writeBoolean(parcel, showDaysLeft)
    parcel.writeString(title)
    parcel.writeString(message)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<StatusContainer> {
    override fun createFromParcel(parcel: Parcel): StatusContainer {
      return StatusContainer(parcel)
    }

    override fun newArray(size: Int): Array<StatusContainer?> {
      return arrayOfNulls(size)
    }
  }
}
