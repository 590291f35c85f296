/*
 * Carries a child's profile in flat form, with the doctor and up to three emergency contacts as
 * separate strings, and passes it through Android Parcels. writeToParcel emits all 22 fields in
 * declaration order, and the Parcel constructor reads them back in that same order, because a
 * Parcel stores no field names. CREATOR hands that constructor to the framework. The four Booleans
 * are non-null and go through ParcelUtil; every other field may be null.
 */
package com.tordezo.pac.models.members

import android.os.Parcel
import android.os.Parcelable

import com.tordezo.util.ParcelUtil

class KidInformation(
        val KidId: Int? = null,
        val FirstName: String? = "",
        val LastName: String? = "",
        val BirthDate: String? = "",
        val HasAllergies: Boolean = false,
        val Allergies: String? = "",
        val IsImmunized: Boolean = false,
        val Warning: Boolean = false,
        val NotWalking: Boolean = false,
        val Doctor: String? = "",
        val DoctorPhone: String? = "",
        val EmergencyContact: String? = "", // First contact details
        val EmergencyContactCity: String? = "",
        val EmergencyContactPhone: String? = "",
        val EmergencyContact2: String? = "",
        val EmergencyContactPhone2: String? = "",
        val EmergencyContactCity2: String? = "",
        val EmergencyContact3: String? = "",
        val EmergencyContactPhone3: String? = "",
        val EmergencyContactCity3: String? = "",
        val NickName: String? = "",
        val MedicalConditions: String? = ""
): Parcelable {
    /**
     * Each read must sit at the same position as its write in writeToParcel. For example, the
     * fifth value is HasAllergies, so moving a writeString above it would feed string data to
     * ParcelUtil.readBoolean and shift every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel),
            parcel.readString(),
            ParcelUtil.readBoolean(parcel),
            ParcelUtil.readBoolean(parcel),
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
            parcel.readString()) {
    }

    /**
     * KidId is written as a nullable value, so a kid rebuilt from a Parcel keeps a null KidId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(KidId)
        parcel.writeString(FirstName)
        parcel.writeString(LastName)
        parcel.writeString(BirthDate)
        // ParcelUtil.writeBoolean pairs with ParcelUtil.readBoolean at the same slot in the Parcel
        // constructor, so the two must change together.
        ParcelUtil.writeBoolean(parcel, HasAllergies)
        parcel.writeString(Allergies)
        ParcelUtil.writeBoolean(parcel, IsImmunized)
        ParcelUtil.writeBoolean(parcel, Warning)
        ParcelUtil.writeBoolean(parcel, NotWalking)
        parcel.writeString(Doctor)
        parcel.writeString(DoctorPhone)
        // The first contact is written as name, city, phone, but the second and third as name,
        // phone, city, following the parameter order the constructor relies on. Reordering only
        // here would swap phones and cities on read.
        parcel.writeString(EmergencyContact)
        parcel.writeString(EmergencyContactCity)
        parcel.writeString(EmergencyContactPhone)
        parcel.writeString(EmergencyContact2)
        parcel.writeString(EmergencyContactPhone2)
        parcel.writeString(EmergencyContactCity2)
        parcel.writeString(EmergencyContact3)
        parcel.writeString(EmergencyContactPhone3)
        parcel.writeString(EmergencyContactCity3)
        parcel.writeString(NickName)
        parcel.writeString(MedicalConditions)
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KidInformation> {
        override fun createFromParcel(parcel: Parcel): KidInformation {
            return KidInformation(parcel)
        }

        override fun newArray(size: Int): Array<KidInformation?> {
            return arrayOfNulls(size)
        }
    }
}
