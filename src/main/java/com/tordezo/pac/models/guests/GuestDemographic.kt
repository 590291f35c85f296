/*
 * Groups a guest's personal and contact details into one immutable holder with no defaults.
 */
package com.tordezo.pac.models.guests

import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.users.DriversLicense

/**
 * birthDate is kept as an unparsed String here, unlike the LocalDate in Guest.
 */
class GuestDemographic(
    val barcode: String?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val gender: String?,
    val socialSecurityNumber: String?,
    val birthDate: String?,
    val driversLicense: DriversLicense?,
    val email: String?,
    val address: Address?,
    val homePhone: String?,
    val workPhone: String?,
    val cellPhone: String?
)
