package com.tordezo

import android.os.Parcel
import android.os.Parcelable

/**
 * The signed-in user's session and account keys, rebuilt from the stored preferences or from the
 * authentication response.
 */
data class UserState(
    val sessionKey: String,
    val clubAt: String,
    val barcode: String,
    val memberNumber: String,
    val clubId: String,
    val guestId: Int,
    val regionCode: String,
    val accountType: AccountType,
    val membershipType: String,
    var preferredClubId: String,
    val isBiometricAuthenticationEnabled: Boolean
) : Parcelable {
    fun accountTypeIs(type: AccountType): Boolean = accountType == type

    fun accountTypeIsNot(type: AccountType): Boolean = accountType != type

    /**
     * Corporate accounts are the business accounts.
     */
    val isBusinessAccount: Boolean
        get() = accountTypeIs(AccountType.Corp)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionKey)
        parcel.writeString(clubAt)
        parcel.writeString(barcode)
        parcel.writeString(memberNumber)
        parcel.writeString(clubId)
        parcel.writeInt(guestId)
        parcel.writeString(regionCode)
        parcel.writeString(accountType.name)
        parcel.writeString(membershipType)
        parcel.writeString(preferredClubId)
        parcel.writeInt(if (isBiometricAuthenticationEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserState> {
        override fun createFromParcel(parcel: Parcel): UserState = UserState(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt(),
            parcel.readString().orEmpty(),
            AccountType.valueOf(parcel.readString().orEmpty()),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<UserState?> = arrayOfNulls(size)
    }
}
