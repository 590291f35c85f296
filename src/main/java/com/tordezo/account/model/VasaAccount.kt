package com.tordezo.account.model

import android.os.Parcel
import android.os.Parcelable
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.EmergencyContact
import com.tordezo.pac.models.members.Photo
import com.tordezo.util.ParcelUtil
import org.joda.time.LocalDate

/**
 * The signed-in member (or guest) as the account screens show it. Built field by field by the view
 * models and passed between screens as the "arg_vasa_account" extra.
 */
class VasaAccount() : Parcelable {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var cellPhone: String? = null
    var homePhone: String? = null
    var workPhone: String? = null
    var gender: String = ""
    var birthDate: LocalDate? = null
    var address: Address? = null
    var emergencyContacts: List<EmergencyContact>? = null
    var gymInfo: GymInfo? = null
    var photo: Photo? = null
    var statusDescription: AccountStatusDescription? = null
    var freezeDaysLeft: Int? = null
    var addOn: Boolean? = null
    var showAddOnPrivileges: Boolean? = null
    var pendingUnlink: Boolean? = null
    var tanningWaiverSignatureRequired: Boolean? = null
    var status: String? = null
    var contractSigned: Boolean? = null
    var contractDocumentType: String? = null
    var strengthPortalExternalId: String? = null
    var strengthPortalKey: String? = null

    val isAddOn: Boolean?
        get() = addOn

    /**
     * First and last name joined by a space; a missing part is left out, so no names give "".
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /**
     * The one-letter gender code spelled out; any other value is shown as it is.
     */
    val fullGender: String
        get() = when (gender.trim().uppercase()) {
            "M" -> "Male"
            "F" -> "Female"
            else -> gender
        }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        lastName = parcel.readString()
        email = parcel.readString()
        cellPhone = parcel.readString()
        homePhone = parcel.readString()
        workPhone = parcel.readString()
        gender = ParcelUtil.readSafeString(parcel)
        birthDate = ParcelUtil.readLocalDate(parcel)
        address = ParcelUtil.readParcelable(parcel, Address::class.java.classLoader)
        emergencyContacts = parcel.createTypedArrayList(EmergencyContact.CREATOR)
        gymInfo = ParcelUtil.readParcelable(parcel, GymInfo::class.java.classLoader)
        photo = ParcelUtil.readParcelable(parcel, Photo::class.java.classLoader)
        statusDescription = ParcelUtil.readParcelable(parcel, AccountStatusDescription::class.java.classLoader)
        freezeDaysLeft = parcel.readValue(Int::class.java.classLoader) as Int?
        addOn = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        showAddOnPrivileges = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        pendingUnlink = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        tanningWaiverSignatureRequired = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        status = parcel.readString()
        contractSigned = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        contractDocumentType = parcel.readString()
        strengthPortalExternalId = parcel.readString()
        strengthPortalKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(cellPhone)
        parcel.writeString(homePhone)
        parcel.writeString(workPhone)
        parcel.writeString(gender)
        parcel.writeString(birthDate?.toString())
        parcel.writeParcelable(address, flags)
        parcel.writeTypedList(emergencyContacts)
        parcel.writeParcelable(gymInfo, flags)
        parcel.writeParcelable(photo, flags)
        parcel.writeParcelable(statusDescription, flags)
        parcel.writeValue(freezeDaysLeft)
        parcel.writeValue(addOn)
        parcel.writeValue(showAddOnPrivileges)
        parcel.writeValue(pendingUnlink)
        parcel.writeValue(tanningWaiverSignatureRequired)
        parcel.writeString(status)
        parcel.writeValue(contractSigned)
        parcel.writeString(contractDocumentType)
        parcel.writeString(strengthPortalExternalId)
        parcel.writeString(strengthPortalKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VasaAccount> {
        override fun createFromParcel(parcel: Parcel): VasaAccount {
            return VasaAccount(parcel)
        }

        override fun newArray(size: Int): Array<VasaAccount?> {
            return arrayOfNulls(size)
        }
    }
}
