/*
 * Builds the body for updating a member's personal details, and Gson sends each value under its
 * SerializedName key, such as SSN for ssn. toDto does no validation or formatting, so birthDate
 * and gender reach the service exactly as they were passed in.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName

class PACMemberDemographicsUpdateRequest(
        @SerializedName("FirstName") val firstName: String?,
        @SerializedName("LastName") val lastName: String?,
        @SerializedName("MiddleName") val middleName: String?,
        @SerializedName("SSN") val ssn: String?,
        @SerializedName("BirthDate") val birthDate: String?,
        @SerializedName("Gender") val gender: String?
) {

    companion object {
        fun toDto(
                firstName: String?,
                lastName: String?,
                middleName: String?,
                ssn: String?,
                birthDate: String?,
                gender: String?
        ): PACMemberDemographicsUpdateRequest {
            return PACMemberDemographicsUpdateRequest(firstName, lastName, middleName, ssn, birthDate, gender)
        }
    }
}
