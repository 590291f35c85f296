/*
 * Lists membership kinds, sends them through a Parcel as their ordinal, and maps display strings
 * from string resources to a kind. Because the ordinal is what gets written, reordering the
 * constants changes what existing parcels decode to.
 */
package com.tordezo.util

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.tordezo.AccountType
import com.tordezo.core.R

enum class MembershipType : Parcelable {
    Studio, Fitness, Basic, Other, None, EMPLOYEE;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MembershipType> {
        override fun createFromParcel(parcel: Parcel): MembershipType {
            // An ordinal outside the constants throws an index exception.
            return MembershipType.values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<MembershipType?> {
            return arrayOfNulls(size)
        }

        /**
         * Exact matches against the resource strings are tried first; only then does a string
         * containing the Corp resource become EMPLOYEE, an empty one None, and anything else
         * Other.
         */
        fun from(context: Context, string: String): MembershipType = when (string) {
            context.getString(R.string.Studio), context.getString(R.string.Vasa_Fit) -> {
                MembershipType.Studio
            }
            context.getString(R.string.Fitness) -> {
                MembershipType.Fitness
            }
            context.getString(R.string.Basic) -> {
                MembershipType.Basic
            }
            context.getString(R.string.corporate),
            context.getString(R.string.Employee) -> {
                MembershipType.EMPLOYEE
            }
            else -> when {
                string.contains(context.getString(R.string.Corp)) -> {
                    MembershipType.EMPLOYEE
                }
                string == "" -> {
                    MembershipType.None
                }
                else -> {
                    MembershipType.Other
                }
            }
        }
    }
}
