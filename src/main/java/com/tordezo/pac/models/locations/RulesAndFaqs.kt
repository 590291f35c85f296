/*
 * Holds a type, a text and a list of Faqs as a Parcelable. The Parcel constructor and
 * writeToParcel share one fixed field order.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable

class RulesAndFaqs(
    val type: String? = "",
    val text: String? = "",
    val faqs: ArrayList<Faqs>? = arrayListOf()
) : Parcelable {
    /**
     * Reads faqs into a new ArrayList, so the list is never null after unparceling, even if a null
     * list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        arrayListOf<Faqs>().apply { parcel.readTypedList(this, Faqs.CREATOR) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeTypedList(faqs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RulesAndFaqs> {
        override fun createFromParcel(parcel: Parcel): RulesAndFaqs {
            return RulesAndFaqs(parcel)
        }

        override fun newArray(size: Int): Array<RulesAndFaqs?> {
            return arrayOfNulls(size)
        }
    }
}
