/*
 * Holds one child's appointment record; kidAppointmentId, kidId and appointmentDuration have no
 * defaults, while the string fields default to empty.
 */
package com.tordezo.pac.models.members

class KidAppointment(
    val kidAppointmentId: Int?,
    val kidId: Int?,
    val firstName: String? = "",
    val lastName: String? = "",
    val isInfant: Boolean? = false,
    val appointmentDate: String? = "",
    val appointmentDuration: Int?,
    val dateCreated: String? = "",
    val clubAt: String? = "",
    val clubName: String? = ""
)
