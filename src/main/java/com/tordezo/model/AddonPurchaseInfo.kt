/*
 * Carries four nullable add-on flags between Android components as a Parcelable. The parcel
 * constructor reads the flags in the same order that writeToParcel writes them, using ParcelUtil
 * helpers that take nullable Booleans, and the CREATOR companion is what the platform calls to
 * rebuild instances.
 */
package com.tordezo.model

import android.os.Parcel
import android.os.Parcelable

import com.tordezo.util.ParcelUtil

class AddonPurchaseInfo(var hasKidCareAddon: Boolean? = false,
                        var hasGuestAddon: Boolean? = false,
                        var fromGuestTab: Boolean? = false,
                        var fromKidCareTab: Boolean? = false) : Parcelable {
    /**
     * The read order must match the write order in writeToParcel, because all four values are
     * Booleans and a swap would go unnoticed.
     */
    constructor(parcel: Parcel) : this(
            hasKidCareAddon = ParcelUtil.readBoolean(parcel),
            hasGuestAddon = ParcelUtil.readBoolean(parcel),
            fromGuestTab = ParcelUtil.readBoolean(parcel),
            fromKidCareTab = ParcelUtil.readBoolean(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtil.writeBoolean(parcel, hasKidCareAddon)
        ParcelUtil.writeBoolean(parcel, hasGuestAddon)
        ParcelUtil.writeBoolean(parcel, fromGuestTab)
        ParcelUtil.writeBoolean(parcel, fromKidCareTab)
    }

    /**
     * The object holds no file descriptors, so it reports no special contents.
     */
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
