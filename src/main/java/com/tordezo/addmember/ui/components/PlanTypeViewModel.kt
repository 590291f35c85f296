/*
 * Carries one plan's display fields together with mutable pricing and selection state. isChecked
 * can change after construction, and membershipPlan defaults to null.
 */
package com.tordezo.addmember.ui.components

import android.text.SpannableString
import com.tordezo.pac.models.contracts.MembershipPlan

class PlanTypeViewModel(
    val planId: Int,
    val planTitle: String,
    val planDescription: SpannableString,
    val enrollmentFee: String,
    val monthlyPrice: String,
    val isBestValue: Boolean,
    var isChecked: Boolean,
    var addOnCreditAmount: Float,
    var monthlyTax: Float,
    var additionalCCFee: Float,
    var additionalCCFeeTax: Float,
    var membershipPlan: MembershipPlan? = null
)
