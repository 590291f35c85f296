/*
 * Carries a member's personal details and chosen plan pricing as independent mutable properties,
 * using Float amounts and a java.util.Date birth date rather than MemberContract's Double and Joda
 * types.
 */
package com.tordezo.pac.models.members

import com.tordezo.pac.models.contracts.MembershipPlan
import java.util.Date

class MemberDetails() {

    var addOnCreditAmount: Float? = null
    var additionalCCFee: Float? = null
    var additionalCCFeeTax: Float? = null
    var contractPrice: Float? = null
    var contractType: String? = null
    var dob: Date? = null
    var emailAddress: String? = null
    var enrollmentFee: Float? = null
    var firstName: String? = null
    var gender: String? = null
    var lastName: String? = null
    var membershipPlan: MembershipPlan? = null
    var monthlyTax: Float? = null
    var phoneNumber: String? = null
    var planId: Int? = null
    /**
     * Starts at 0, unlike the null defaults above.
     */
    var guestId: Int? = 0
}
