/*
 * A child that can be selected for kidcare filtering, made Parcelable so it can travel in a
 * Parcel. Identity rests on kidId alone, which lets FilterState find and remove kids by id.
 * toKidRequest wraps that id for the request list.
 */
package com.tordezo.schedule.model

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.util.ParcelUtil

class Kid(
        val name: String? = "",
        val nickname: String? = "",
        val age: Int,
        val kidId: Int,
        var selected: Boolean
) : Parcelable {
    /**
     * Must read fields in the same order writeToParcel writes them: name, nickname, age, kidId,
     * selected.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            ParcelUtil.readBoolean(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeInt(age)
        parcel.writeInt(kidId)
        ParcelUtil.writeBoolean(parcel, selected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Kid> {
        override fun createFromParcel(parcel: Parcel): Kid {
            return Kid(parcel)
        }

        override fun newArray(size: Int): Array<Kid?> {
            return arrayOfNulls(size)
        }
    }

    fun toKidRequest(): PACKidsRequest{
        return PACKidsRequest(kidId)
    }
    /**
     * Name, nickname, age and the selected flag are ignored, so two Kids with one kidId are equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherKid = other as? Kid

        return otherKid != null && this.kidId == otherKid.kidId
    }

    /**
     * Uses kidId to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return kidId
    }
}
