/*
 * Pairs a question with its answer, read by Gson from the Question and Answer keys and passed
 * between Android components as a Parcelable.
 */
package com.tordezo.pac.models.locations

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Faqs (
	@SerializedName("Question") val question: String,
	@SerializedName("Answer") val answer: String
) : Parcelable {
	/**
	 * A null string read from the parcel becomes empty, which keeps both properties non-null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString() ?: "",
		parcel.readString() ?: ""
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(question)
		parcel.writeString(answer)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Faqs> {
		override fun createFromParcel(parcel: Parcel): Faqs {
			return Faqs(parcel)
		}

		override fun newArray(size: Int): Array<Faqs?> {
			return arrayOfNulls(size)
		}
	}
}
