/*
 * Lists account categories, carries them through a Parcel and resolves them from localized labels.
 * Writing stores only the ordinal and reading indexes values() with it, so both sides rely on the
 * declared order of the six constants. Each from overload compares the label against string
 * resources, reached through a Context or a provider, and falls back to Other.
 */
package com.tordezo

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.tordezo.core.R
import com.tordezo.domain.AndroidStringResourcesProvider

enum class AccountType : Parcelable {
    /**
     * Reordering or inserting constants changes which constant a stored ordinal decodes to.
     */
    Member, Prospect, Employee, Comp, Corp, Other;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccountType> {
        /**
         * An int outside 0..5 makes values() throw ArrayIndexOutOfBoundsException.
         */
        override fun createFromParcel(parcel: Parcel): AccountType = values()[parcel.readInt()]

        override fun newArray(size: Int): Array<AccountType?> = arrayOfNulls(size)

        fun from(context: Context, string: String) = when (string) {
            context.getString(R.string.Member) -> Member
            context.getString(R.string.Prospect) -> Prospect
            context.getString(R.string.Employee) -> Employee
            context.getString(R.string.Comp) -> Comp
            context.getString(R.string.Corp) -> Corp
            else -> Other
        }

        fun from(stringProvider: AndroidStringResourcesProvider, string: String) = when (string) {
            stringProvider.getString(R.string.Member) -> Member
            stringProvider.getString(R.string.Prospect) -> Prospect
            stringProvider.getString(R.string.Employee) -> Employee
            stringProvider.getString(R.string.Comp) -> Comp
            stringProvider.getString(R.string.Corp) -> Corp
            else -> Other
        }
    }
}
