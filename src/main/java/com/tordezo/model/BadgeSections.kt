/*
 * Names the section a badge belongs to and maps server group strings onto it.
 */
package com.tordezo.model

import android.os.Parcel
import android.os.Parcelable

enum class BadgeSections : Parcelable {
    GENERAL, FITNESS_CLASSES, STUDIO, THIS_MONTH_SECTION, HOME_SCREEN, NONE;

    /**
     * Only the ordinal is parcelled, so reordering the constants changes what already-written
     * parcels decode to.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgeSections> {
        override fun createFromParcel(parcel: Parcel): BadgeSections {
            // An int outside 0..5 throws an index exception.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<BadgeSections?> {
            return arrayOfNulls(size)
        }

        /**
         * isCurrentMonth overrides groupType, and "FITNESS CLASSES" is matched with a space.
         * Unknown strings, including "HOME_SCREEN", give NONE.
         */
        fun from(groupType: String, isCurrentMonth: Boolean = false): BadgeSections {
            return when (if (isCurrentMonth) "THIS_MONTH_SECTION" else groupType) {
                "GENERAL" -> GENERAL
                "STUDIO" -> STUDIO
                "FITNESS CLASSES" -> FITNESS_CLASSES
                "THIS_MONTH_SECTION" -> THIS_MONTH_SECTION
                else -> NONE
            }
        }
    }
}
