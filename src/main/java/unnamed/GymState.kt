/*
 * Holds a gym state's name, code and selection flag, and makes it Parcelable. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them, and CREATOR uses it to
 * rebuild instances.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class GymState(
    var stateName: String,
    var stateCode: String,
    var isSelected: Boolean
) : Parcelable {
    /**
     * Reads must follow the write order below: name, code, then the flag byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stateName)
        parcel.writeString(stateCode)
        // The flag is stored as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GymState> {
        override fun createFromParcel(parcel: Parcel): GymState {
            return GymState(parcel)
        }

        override fun newArray(size: Int): Array<GymState?> {
            return arrayOfNulls(size)
        }
    }
}
