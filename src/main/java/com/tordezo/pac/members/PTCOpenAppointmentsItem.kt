/*
 * One open appointment slot. The properties are capitalized and have no annotations, and every
 * field is nullable with a null default.
 */
package com.tordezo.pac.members

data class PTCOpenAppointmentsItem(
    val Booked: Boolean? = null,
    val ClubAt: String? = null,
    val ClubName: String? = null,
    val EmployeeId: String? = null,
    val ResourceId: Double? = null,
    val ResourceName: String? = null,
    val SlotEnd: String? = null,
    val SlotStart: String? = null
)
