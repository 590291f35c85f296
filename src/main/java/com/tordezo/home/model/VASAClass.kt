/*
 * Holds one class or appointment entry and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields to strings plus a nested VASAClassType, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.tordezo.home.model

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.models.members.ScheduledVASAClass
import org.joda.time.LocalDateTime

class VASAClass(
    var name : String? = "",
    var instructor: String? = "",
    var timeLabel : String? = "",
    var startTime : LocalDateTime?,
    var classType : VASAClassType? = VASAClassType.APPOINTMENT,
    var date: String? = "",
    var clubName : String? = "",
    var classes : ScheduledVASAClass? = null) : Parcelable {


    companion object CREATOR : Parcelable.Creator<VASAClass> {
        override fun createFromParcel(parcel: Parcel): VASAClass {
            return VASAClass(parcel)
        }

        override fun newArray(size: Int): Array<VASAClass?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null start-time string stays
     * null instead of being parsed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()?.let { LocalDateTime.parse(it) },
        parcel.readParcelable(VASAClassType::class.java.classLoader),
        parcel.readString(),
        parcel.readString()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(instructor)
            writeString(timeLabel)
            // Joda's toString yields ISO text that LocalDateTime.parse turns back into the same
            // value.
            writeString(startTime?.toString())
            writeParcelable(classType, flags)
            writeString(date)
            writeString(clubName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
