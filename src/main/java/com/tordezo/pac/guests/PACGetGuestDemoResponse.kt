/*
 * Holds a guest's demographic record as Gson reads it from JSON keys such as "Barcode" and "SSN",
 * and turns it into the GuestDemographic model. The reply is flat: the driver's license and
 * address parts arrive as separate top-level strings. fromDto regroups these into nested
 * DriversLicense and Address objects and copies every other field through unchanged. Every field
 * is nullable, so a missing JSON key becomes null and reaches the model as null.
 */
package com.tordezo.pac.guests

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.guests.GuestDemographic
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.users.DriversLicense

/**
 * Each SerializedName annotation fixes the exact JSON key. Renaming a Kotlin property leaves the
 * wire format as it is, but changing an annotation string breaks the mapping for that field.
 */
class PACGetGuestDemoResponse(
    @SerializedName("Barcode") val barcode: String?,
    @SerializedName("FirstName") val firstName: String?,
    @SerializedName("LastName") val lastName: String?,
    @SerializedName("MiddleName") val middleName: String?,
    @SerializedName("Gender") val gender: String?,
    @SerializedName("SSN") val socialSecurityNumber: String?,
    @SerializedName("BirthDate") val birthDate: String?,
    @SerializedName("DriversLicense") val driversLicense: String?,
    @SerializedName("DriversLicenseExpiration") val driversLicenseExpiration: String?,
    @SerializedName("DriversLicenseState") val driversLicenseState: String?,
    @SerializedName("Email") val email: String?,

    @SerializedName("Address") val address: String?,
    @SerializedName("Address2") val address2: String?,
    @SerializedName("ZipCode") val zipCode: String?,
    @SerializedName("City") val city: String?,
    @SerializedName("State") val state: String?,

    @SerializedName("HomePhone") val homePhone: String?,
    @SerializedName("WorkPhone") val workPhone: String?,
    @SerializedName("CellPhone") val cellPhone: String?
) {
    companion object {

        /**
         * with(dto) makes the bare names below resolve to dto's properties. A DriversLicense and
         * an Address are always built, even when every one of their parts is null, so callers
         * never get a null object for either.
         */
        fun fromDto(dto: PACGetGuestDemoResponse) = with(dto) {
            GuestDemographic(
                barcode = barcode,
                firstName = firstName,
                lastName = lastName,
                middleName = middleName,
                gender = gender,
                socialSecurityNumber = socialSecurityNumber,
                birthDate = birthDate,
                driversLicense = DriversLicense(
                    id = driversLicense,
                    expiration = driversLicenseExpiration,
                    state = driversLicenseState
                ),
                email = email,
                address = Address(
                    addressLine1 = address,
                    addressLine2 = address2,
                    city = city,
                    state = state,
                    zipCode = zipCode
                ),
                homePhone = homePhone,
                workPhone = workPhone,
                cellPhone = cellPhone
            )
        }
    }
}
