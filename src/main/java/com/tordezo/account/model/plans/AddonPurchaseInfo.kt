/*
 * Carries four nullable add-on purchase flags across a Parcel, writing each through ParcelUtil and
 * reading them back through the Parcel constructor, which CREATOR calls. Values are unnamed in the
 * parcel, so position alone ties each one to its field.
 */
package com.tordezo.account.model.plans

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

class AddonPurchaseInfo(var hasKidCareAddon: Boolean?,
                        var hasGuestAddon: Boolean?,
                        var fromGuestTab: Boolean?,
                        var fromKidCareTab: Boolean?) : Parcelable {
    /**
     * Argument order must mirror the write order in writeToParcel, because swapping two lines
     * silently swaps two flags.
     */
    constructor(parcel: Parcel) : this(
            ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtil.writeBoolean(parcel, hasKidCareAddon)
        ParcelUtil.writeBoolean(parcel, hasGuestAddon)
        ParcelUtil.writeBoolean(parcel, fromGuestTab)
        ParcelUtil.writeBoolean(parcel, fromKidCareTab)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddonPurchaseInfo> {
        override fun createFromParcel(parcel: Parcel): AddonPurchaseInfo {
            return AddonPurchaseInfo(parcel)
        }

        override fun newArray(size: Int): Array<AddonPurchaseInfo?> {
            return arrayOfNulls(size)
        }
    }

}
