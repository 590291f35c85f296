/*
 * Describes one guest record as a plain immutable holder: every property is nullable, and dates
 * use Joda LocalDate or LocalDateTime.
 */
package com.tordezo.pac.models.guests

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * age, daysUntilExpiration and lastVisit have no default, so each construction must pass them,
 * even if only as null.
 */
class Guest(
    val barcode: String? = null, val firstName: String? = "", val lastName: String? = "", val properName: String? = "", val birthDate: LocalDate? = null,
    val age: Int?, val status: String? = "", val icon: String? = null, val iconColor: String? = null, val backgroundColor: String? = null, val stopLight: String? = "",
    val guestAt: String? = "", val expiration: LocalDateTime? = null, val joinedDate: LocalDate? = null, val daysUntilExpiration: Int?,
    val lastVisit: LocalDateTime?, val assignedSalesId: String? = null, val assignedSalesPerson: String? = null, val email: String? = "", val phoneNumber: String? = ""
)
