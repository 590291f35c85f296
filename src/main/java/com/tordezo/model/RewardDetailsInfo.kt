/*
 * Carries one reward's details (campaign, identifiers, image, item text, required amount, redeem
 * and stock flags, redemption data and a message) and makes them Parcelable. writeToParcel writes
 * each field in declaration order, and the Parcel constructor reads them back in that same order.
 * The CREATOR companion uses that constructor to rebuild instances.
 */
package com.tordezo.model

import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat

class RewardDetailsInfo(val campaignId: Int,
                        val rewardId: String?,
                        val imageUrl: String?,
                        val Item: String?,
                        val description: String?,
                        val required: Double,
                        val canBeRedeemed: Boolean,
                        val redeemed: Boolean,
                        val received: Boolean,
                        val redeemedDate: String? = "",
                        val redeemedAt: String?,
                        val redeemedId: String? = "",
                        val inStock: Boolean,
                        val message: String?
                        ) :
  Parcelable {
  /**
   * Reads must match the write sequence field for field and type for type, since a field added or
   * moved in only one of the two methods shifts every later value. The defaults for redeemedDate
   * and redeemedId do not apply here, so a written null is read back as null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readDouble(),
    ParcelCompat.readBoolean(parcel),
    ParcelCompat.readBoolean(parcel),
    ParcelCompat.readBoolean(parcel),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    ParcelCompat.readBoolean(parcel),
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(campaignId)
    parcel.writeString(rewardId)
    parcel.writeString(imageUrl)
    parcel.writeString(Item)
    parcel.writeString(description)
    parcel.writeDouble(required)
    ParcelCompat.writeBoolean(parcel, canBeRedeemed)
    ParcelCompat.writeBoolean(parcel, redeemed)
    ParcelCompat.writeBoolean(parcel, received)
    parcel.writeString(redeemedDate)
    parcel.writeString(redeemedAt)
    parcel.writeString(redeemedId)
    ParcelCompat.writeBoolean(parcel, inStock)
    parcel.writeString(message)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RewardDetailsInfo> {
    override fun createFromParcel(parcel: Parcel): RewardDetailsInfo {
      return RewardDetailsInfo(parcel)
    }

    override fun newArray(size: Int): Array<RewardDetailsInfo?> {
      return arrayOfNulls(size)
    }
  }
}
