/*
 * Holds one member contract as a mutable record of pricing, tax, payment schedule, balance, status
 * and cancel or freeze flags, every property nullable except paymentMethod. The companion object
 * gathers the string codes for contract types, statuses and payment periods, so other code can
 * compare against named constants instead of literals.
 */
package com.tordezo.pac.models.members

import org.joda.time.LocalDateTime

/**
 * Not a data class, so equals and hashCode compare by reference, and two instances with identical
 * fields are unequal. contractId and every parameter from contractDate onward, except
 * paymentMethod, have no default and must be passed; named arguments let callers skip the
 * defaulted ones in between. Dates are Joda LocalDateTime and carry no time zone.
 */
class MemberContract(
    var contractId: Int?,
    var clubRevenue: String? = "",
    var contractNumber: String? = "",
    var contractType: String? = "",
    var contractDescription: String? = "",
    var startDate: LocalDateTime? = null,
    var joinDate: LocalDateTime? = null,
    var contractDate: LocalDateTime?,
    var membershipType: String?,
    var membershipDescription: String?,
    var cashPrice: Double?,
    var contractPrice: Double?,
    var contractTax: Double?,
    var downPayment: Double?,
    var downPaymentTax: Double?,
    var accountNumber: String?,
    var paymentFrequency: String?,
    var firstDue: LocalDateTime?,
    var nextDue: LocalDateTime?,
    var term: String?,
    var lengthOfContract: Int?,
    var monthlyPayment: Double?,
    var monthlyPaymentTax: Double?,
    var expirationDate: LocalDateTime?,
    var balance: Double?,
    var paymentsPaid: Int?,
    var totalPaid: Double?,
    var enrollmentFee: Double?,
    var enrollmentFeeTax: Double?,
    var processingFee: Double?,
    var delinquentAmount: Double?,
    var statusCode: String?,
    var statusCodeDescription: String?,
    var statusDate: LocalDateTime?,
    var statusFlag: String?,
    var lastBillingDate: LocalDateTime?,
    var bundle: Int?,
    var canCancel: Boolean?,
    var canFreeze: Boolean?,
    var contractTypeDescription: String?,
    var pendingCancel: Boolean?,
    var paymentMethod: String = ""
) {
    companion object {
        const val CORP = "CORP"
        const val GYM_MEMBERSHIP = "GM"
        const val SILVER_SNEAKERS = "SS"
        const val VISIT_MEMBERSHIPS = "VV"
        const val GUEST_PRIVILEGES = "GP"
        const val GROUP_TRAINING = "GT"
        const val TEAM_TRAINING = "TR"
        const val RENT = "RN"
        const val TANNING = "TA"
        const val PERSONAL_TRAINING = "PT"
        const val DOT_FIT = "DF"
        const val PAC_TESTING = "ZX"
        const val MASSAGE = "MG"
        const val COMP = "COMP"
        const val KID_CARE = "PL"

        const val STATUS_ACTIVE = "A"

        const val STATUS_PASSED = "P"

        const val STATUS_CANCELLED = "X"

        const val PAYMENT_PERIOD_MONTHLY = "Monthly"
        const val PAYMENT_PERIOD_BIWEEKLY = "BI-Weekly"

        const val EMPLOYEE = "EMPLOYEE"
    }

}
