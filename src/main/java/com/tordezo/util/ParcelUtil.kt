/*
 * Helpers for reading and writing Parcel values, where each read consumes fields in the same order
 * they were written.
 */
package com.tordezo.util

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class ParcelUtil {
    companion object {

        fun readString(parcel: Parcel): String? {
            return parcel.readString()
        }

        /**
         * Any int other than 1 reads as false.
         */
        fun readBoolean(parcel: Parcel) = parcel.readInt() == 1

        fun readSafeString(parcel: Parcel): String {
            return parcel.readString() ?: ""
        }

        fun readLocalDate(parcel: Parcel): LocalDate? {
            return parcel.readString()?.let { LocalDate.parse(it) }
        }

        /**
         * Reads epoch milliseconds.
         */
        fun readLocalDateTime(parcel: Parcel): LocalDateTime {
            return LocalDateTime(parcel.readLong())
        }

        /**
         * Writes nothing for null, so the caller must then skip the matching readBoolean.
         */
        fun writeBoolean(parcel: Parcel, value: Boolean?) {
            value?.let { parcel.writeInt(if (value) 1 else 0) }
        }

        fun <T : Parcelable> readParcelable(parcel: Parcel, classLoader: ClassLoader?): T? {
            return parcel.readParcelable(classLoader)
        }

    }
}
