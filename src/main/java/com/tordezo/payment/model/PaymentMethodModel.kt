/*
 * Holds one payment method as eight mutable nullable strings and a nullable default flag, and
 * moves those values across Android Parcels or into a BillingDetail. The parcel constructor and
 * writeToParcel share a fixed field order, and CREATOR is what the platform calls to rebuild an
 * instance from a Parcel. toBillingDetail copies the strings positionally.
 */
package com.tordezo.payment.model

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.util.ParcelUtil

class PaymentMethodModel (var eftType: String? = "",
                          var description: String? = "",
                          var accountNumber: String? = "",
                          var routingNumber: String? = "",
                          var expirationMonth: String? = "",
                          var expirationYear: String? = "",
                          var accountName: String? = "",
                          var pan: String? = "",
                          var defaultBilling: Boolean? = false) : Parcelable {

    /**
     * Reads the nine values in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field. A null string written earlier reads back as null, which the
     * nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(eftType)
            writeString(description)
            writeString(accountNumber)
            writeString(routingNumber)
            writeString(expirationMonth)
            writeString(expirationYear)
            writeString(accountName)
            writeString(pan)
            // The flag goes through ParcelUtil last, matching the final read in the parcel
            // constructor.
            ParcelUtil.writeBoolean(parcel, defaultBilling)
        }
    }

    /**
     * The eight strings map by position, so BillingDetail's parameter order must match. The last
     * two arguments are a literal null and false, so defaultBilling is never carried over.
     */
    fun toBillingDetail(): BillingDetail {
        return BillingDetail(
                this.eftType,
                this.description,
                this.accountNumber,
                this.routingNumber,
                this.expirationMonth,
                this.expirationYear,
                this.accountName,
                this.pan,
                null,
                false
        )
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodModel> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodModel {
            return PaymentMethodModel(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodModel?> {
            // Platform hook for unmarshalling typed arrays; every slot starts null.
            return arrayOfNulls(size)
        }
    }
}
