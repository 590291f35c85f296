/*
 * Holds a payment method's image, account and card details, expiration color and default-billing
 * flag, and moves them through a Parcel. The secondary constructor reads values in the order
 * writeToParcel writes them: an int, nine strings, an int and a boolean. A Parcel keeps no field
 * names, so changing either side alone misaligns every later field. CREATOR builds instances
 * through that constructor.
 */
package com.tordezo

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

class PaymentMethod(
    val image: Int, val accountTypeIdentifier: String? = null, val accountType: String? = null,
    val accountNumber: String? = null, val cardHolder: String? = null, val expireDate: String? = null,
    val expirationMonth: String? = null, val expirationYear: String? = null, val routingNumber: String? = null,
    val panNumber: String? = null, val expirationColor: Int, val defaultBilling: Boolean? = false
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        ParcelCompat.readBoolean(source),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(image)
        writeString(accountTypeIdentifier)
        writeString(accountType)
        writeString(accountNumber)
        writeString(cardHolder)
        writeString(expireDate)
        writeString(expirationMonth)
        writeString(expirationYear)
        writeString(routingNumber)
        writeString(panNumber)
        writeInt(expirationColor)
        // A null defaultBilling, which the type allows, throws NullPointerException here; the
        // default of false avoids it.
        ParcelCompat.writeBoolean(dest, defaultBilling!!)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(source: Parcel): PaymentMethod {
            return PaymentMethod(source)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
