/*
 * Holds one child's record (names, birth date, allergies, up to three emergency contacts, doctor
 * and status flags) and lets Android pass it between components as a Parcel. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Strings may be null, while the id, the two Int flags and the
 * Booleans are always present.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.util.ParcelUtil

class MemberKids(var kidId: Int,

                 var firstName: String? = "",
                 var lastName: String? = "",
                 var birthDate: String? = "",
                 var warning: Boolean = false,

                 var allergies: String? = "",
                 var emergencyContact: String? = "",
                 var emergencyContactPhone: String? = "",
                 var emergencyContactCity: String? = "",
                 var emergencyContact2: String? = "",
                 var emergencyContactPhone2: String? = "",
                 var emergencyContactCity2: String? = "",
                 var emergencyContact3: String? = "",
                 var emergencyContactPhone3: String? = "",
                 var emergencyContactCity3: String? = "",
                 var doctor: String? = "",
                 var doctorPhone: String? = "",
                 var immunized: Boolean = false,
                 var notWalking: Boolean = false,
                 var signedWaiver: Int ,
                 var isInfant: Int ,
                 var nickName: String? = "",
                 var medicalConditions: String? = "") : Parcelable {
    /**
     * Reads must follow writeToParcel field for field; swapping or dropping one read shifts every
     * later field, for example putting a phone number into a city. Nullable readString results fit
     * the String? parameters directly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * The order here defines the wire layout: id, three name and date strings, warning, allergies,
     * nine contact strings, two doctor strings, immunized, notWalking, signedWaiver, isInfant,
     * nickName, medicalConditions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(kidId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(birthDate)
        // Booleans go through ParcelUtil so that the matching ParcelUtil.readBoolean in the
        // constructor can read them back at the same position.
        ParcelUtil.writeBoolean(parcel, warning)
        parcel.writeString(allergies)
        parcel.writeString(emergencyContact)
        parcel.writeString(emergencyContactPhone)
        parcel.writeString(emergencyContactCity)
        parcel.writeString(emergencyContact2)
        parcel.writeString(emergencyContactPhone2)
        parcel.writeString(emergencyContactCity2)
        parcel.writeString(emergencyContact3)
        parcel.writeString(emergencyContactPhone3)
        parcel.writeString(emergencyContactCity3)
        parcel.writeString(doctor)
        parcel.writeString(doctorPhone)
        ParcelUtil.writeBoolean(parcel, immunized)
        ParcelUtil.writeBoolean(parcel, notWalking)
        // signedWaiver and isInfant are stored as Int rather than Boolean, so they are written
        // with writeInt and read with readInt.
        parcel.writeInt(signedWaiver)
        parcel.writeInt(isInfant)
        parcel.writeString(nickName)
        parcel.writeString(medicalConditions)

    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberKids> {
        override fun createFromParcel(parcel: Parcel): MemberKids {
            return MemberKids(parcel)
        }

        /**
         * Returns an array of null slots that the framework fills as it unparcels each element.
         */
        override fun newArray(size: Int): Array<MemberKids?> {
            return arrayOfNulls(size)
        }
    }


}
