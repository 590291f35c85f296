/*
 * Holds one member's account snapshot with no behavior of its own: identity and contact fields,
 * status display values, membership dates, freeze and transfer figures, task details and feature
 * flags, all fixed at construction.
 */
package com.tordezo.pac.models.members

import org.joda.time.LocalDate

/**
 * Only age, lastVisitDays and daysUntilExpiration lack defaults, so every caller must pass them,
 * even as null. Absent text defaults to "" for most fields but to null for icon, the colors,
 * barcode and expiration, so checks need to handle both. Some dates are Joda LocalDate values
 * while others, such as joinedAt and the freeze fields, stay strings.
 */
class MemberAccountStatus(
    val region: String? = "",
    val clubId: String? = "",
    val memberNumber: String? = "",
    val fullName: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val status: String? = "",
    val icon: String? = null,
    val iconColor: String? = null,
    val backgroundColor: String? = null,
    val stopLight: String? = "",
    val barcode: String? = null,
    val email: String? = "",
    val joinedAt: String? = "",
    val membershipType: String? = "",
    val nextDue: LocalDate? = null,
    val expiration: String? = null,
    val joinedDate: LocalDate? = null,
    val startDate: LocalDate? = null,
    val renewalDate: LocalDate? =  null,
    val cancelDate: LocalDate? = null,
    val age: Int?,
    val lastVisitDays: Int?,
    val daysUntilExpiration: Int?,
    val responsiblePartyName: String? = "",
    val corporateCode: String? = "",
    val source: String? = "",
    val phoneNumber: String? = "",
    val freezeStart: String? = "",
    val freezeEnd: String? = "",
    val freezeFee: Double? = null,
    val freezeDaysLeft: Int? = null,
    val statusDescription: String? = "",
    val daysUntilNextFreeze: Int? = null,
    val transferFee: Double? = 0.0,
    // Task fields
    val taskBadgeRowId: Int? = null,
    val taskStartDate: String? = "",
    val taskDays: Int? = null,
    val taskDaysIn: Int? = null,
    val taskEndDate: String? = "",
    val pendingUnlink: Boolean? = false,
    val pendingUnlinkDays: Int? = 0,
    val showAddOnPrivileges: Boolean? = false,
    val showGuestPrivileges: Boolean? = false,
    val hasGuestPrivileges: Boolean? = false,
    val isAddOn: Boolean? = false,
    val birthdate: String? = "",
    val preSalesMember: Boolean? = false,
    val strengthPortalExternalId: String? = "",
    val strengthPortalKey: String? = "",
    val contractSigned: Boolean? = false,
    val contractDocumentType: String? = "",
    val showBarcode: Boolean? = false,
    val liveNessPhotoRequired: Boolean? = false,
    val tanningWaiverSignatureRequired: Boolean? = false,
    val rgfPreTax: Double? = null,
    val barcodeActivationRequired: Boolean? = false
)
