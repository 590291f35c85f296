/*
 * Holds one reward FAQ entry: the campaign id plus a question and answer that may be null. It can
 * be parcelled, with CREATOR rebuilding it through the Parcel constructor.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

class RewardFaqs(val campaignId: Int,val question: String?,val answer: String?) : Parcelable {
    /**
     * Reads the Int first and then the two strings, matching writeToParcel; a different order
     * would mix up question and answer.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(campaignId)
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardFaqs> {
        override fun createFromParcel(parcel: Parcel): RewardFaqs {
            return RewardFaqs(parcel)
        }

        override fun newArray(size: Int): Array<RewardFaqs?> {
            return arrayOfNulls(size)
        }
    }


}
