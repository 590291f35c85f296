/*
 * Holds a member's demographic record as Gson reads it from JSON and reshapes it for four targets:
 * a contract user-info request, a buyer variant of that request with a different address form, a
 * contract member-info response, and the Member domain model. The to* methods trim each text value
 * and lower-case email with Locale.US, while fromDto passes values through unchanged except for
 * parsing birthDate. All conversions read only the record's own fields, so they can be called in
 * any order and repeatedly.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.Member
import com.tordezo.pac.models.members.MemberContact
import com.tordezo.pac.models.users.DriversLicense
import com.tordezo.pac.secure.PACContractMemberInfoResponse
import com.tordezo.pac.secure.PACContractUserInfoRequest

import java.util.Locale

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Every property is nullable, so each conversion copes with any key missing from the JSON; SSN,
 * licence expiration and licence state reach only fromDto, while the licence number is also passed
 * by both request methods.
 */
class PACGetMemberDemoResponse(@SerializedName("Barcode") val barcode: String?,
                               @SerializedName("FirstName") val firstName: String?,
                               @SerializedName("LastName") val lastName: String?,
                               @SerializedName("MiddleName") val middleName: String?,
                               @SerializedName("Gender") val gender: String?,
                               @SerializedName("SSN") val ssn: String?,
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
                               @SerializedName("CellPhone") val cellPhone: String?) {

    // The address is an Address built from the untrimmed parts, turned to text with its toString
    // and then trimmed, so its layout depends on Address.toString; state, city and zipCode are
    // also sent separately, each trimmed.
    fun toPACContractUserInfoRequest(): PACContractUserInfoRequest {
        return PACContractUserInfoRequest(
            firstName = firstName?.trim(),
            lastName = lastName?.trim(),
            birthDate = birthDate?.trim(),
            cellPhone = cellPhone?.trim(),
            email = email?.lowercase(Locale.US)?.trim(),
            address = Address(address,
                    address2,
                    city,
                    state,
                    zipCode)
                    .toString().trim(),
            gender = gender?.trim(),
            state = state?.trim(),
            city = city?.trim(),
            zipCode = zipCode?.trim(),
            driverLicense = driversLicense?.trim()
        )
    }

    /**
     * Street address is the trimmed first address line, or a space followed by
     * the second line when the first is missing.
     */
    fun toPACContractBuyerInfoRequest(): PACContractUserInfoRequest {
        // Example: Address null and Address2 " Apt 4 " give " Apt 4"; with both null the result is
        // a single space, so address is never null here.
        return PACContractUserInfoRequest(
            firstName = firstName?.trim(),
            lastName = lastName?.trim(),
            birthDate = birthDate?.trim(),
            cellPhone = cellPhone?.trim(),
            email = email?.lowercase(Locale.US)?.trim(),
            address = address?.trim() ?: (" " + (address2?.trim() ?: "")),
            gender = gender?.trim(),
            state = state?.trim(),
            city = city?.trim(),
            zipCode = zipCode?.trim(),
            driverLicense = driversLicense?.trim()
        )
    }

    // Carries only name, birth date, email and gender, with the same trimming and lower-casing as
    // the request methods; birthDate stays text and is not parsed.
    fun toContractMemberInfoResponse(): PACContractMemberInfoResponse {
        return PACContractMemberInfoResponse(
            firstName = firstName?.trim(),
            lastName = lastName?.trim(),
            birthDate = birthDate?.trim(),
            email = email?.lowercase(Locale.US)?.trim(),
            gender = gender?.trim()
        )
    }

    companion object {
        /**
         * birthDate must match MM/dd/yyyy: two-digit month, two-digit day and four-digit year,
         * separated by slashes. Text in another format makes Joda's parser throw, failing the
         * whole mapping; a missing birthDate maps to null. Unlike the to* methods, values here
         * are not trimmed.
         */
        fun fromDto(dto: PACGetMemberDemoResponse): Member {
            // The pattern reads month before day, so the first two digits set the month.
            // DriversLicense, Address and MemberContact are built on every call, even when all
            // their inputs are null, so Member never receives null for those three.
            return Member(dto.barcode,
                    dto.firstName,
                    dto.lastName,
                    dto.middleName,
                    dto.gender,
                    dto.ssn,
                    dto.birthDate?.let { LocalDate.parse(it,
                            DateTimeFormat.forPattern("MM/dd/yyyy")) },
                    DriversLicense(dto.driversLicense,
                            dto.driversLicenseExpiration,
                            dto.driversLicenseState),
                    dto.email,
                    Address(dto.address,
                            dto.address2,
                            dto.city,
                            dto.state,
                            dto.zipCode),
                    MemberContact(dto.homePhone,
                            dto.workPhone,
                            dto.cellPhone)
            )
        }
    }
}
