/*
 * Pairs a class id with a video link, filled from the JSON keys ClassID and VideoUrl by Gson and
 * made Parcelable to travel between components.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VideoURL (

    @SerializedName("ClassID")
    val classId: Int,

    @SerializedName("VideoUrl")
    val videoUrl: String?

) : Parcelable {
    constructor(parcel: Parcel) : this(
        classId = parcel.readInt(),
        videoUrl = parcel.readString()
    )

    /**
     * classId is non-null, so writeInt suffices; the int-then-string order must match the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(classId)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoURL> {
        override fun createFromParcel(parcel: Parcel): VideoURL {
            return VideoURL(parcel)
        }

        override fun newArray(size: Int): Array<VideoURL?> {
            return arrayOfNulls(size)
        }
    }

}
