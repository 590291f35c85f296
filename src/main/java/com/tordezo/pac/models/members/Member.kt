/*
 * Holds a member's identity and contact details; birthDate is a Joda LocalDate, a date with no
 * time or zone, and every field is nullable.
 */
package com.tordezo.pac.models.members

import com.tordezo.pac.models.users.DriversLicense

import org.joda.time.LocalDate

class Member(
        val barcode: String?,
        val firstName: String?,
        val lastName: String?,
        val middleName: String?,
        val gender: String?,
        val ssn: String?,
        val birthDate: LocalDate?,
        val driversLicenseNumber: DriversLicense?,
        val email: String?,
        val address: Address?,
        val contacts: MemberContact?
)
