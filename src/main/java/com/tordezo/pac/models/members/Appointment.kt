/*
 * Holds read-only details of one appointment; every property is nullable and defaults to null, so
 * callers may supply any subset.
 */
package com.tordezo.pac.models.members

class Appointment(
    val appointmentId: Int? = null,
    val clubAt: String? = null,
    val resourceId: Double? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val duration: Int? = null,
    val subject: String? = null,
    val createdDate: String? = null,
    val serviceDescription: String? = null,
    val resourceName: String? = null,
    val canRecord: Boolean? = null,
    val isRecorded: Boolean? = null,
    val isPtc: Boolean? = null
)
