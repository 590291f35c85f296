/*
 * Holds one membership plan's pricing, term, add-on, session and contract fields, and turns a plan
 * into one of two contract request payloads. Both conversions map the plan's signature and bundle
 * lists into contract types, take buyer data from the member demographics response, and build two
 * payment blocks from one billing detail: a down payment and a recurring EFT. The first conversion
 * prices both blocks from this plan's down payment. The second reads every plan value from a
 * separate plan argument, adding card fees or tax and charging the monthly amount on the recurring
 * block. Neither conversion changes any plan field.
 */
package com.tordezo.pac.models.contracts

import com.tordezo.UserState
import com.tordezo.pac.contracts.PACAmenityResponse
import com.tordezo.pac.contracts.PACContractVerbiageResponse
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.secure.PACAlternateContactResponse
import com.tordezo.pac.secure.PACContractBundleResponse
import com.tordezo.pac.secure.PACContractMemberInfoResponse
import com.tordezo.pac.secure.PACContractMembershipPlanResponse
import com.tordezo.pac.secure.PACContractPaymentResponse
import com.tordezo.pac.secure.PACContractRequest
import com.tordezo.pac.secure.PACContractSignatureResponse
import com.tordezo.pac.secure.PACPlanBundleResponse

/**
 * Mostly nullable values, so each conversion falls back to 0.0 or null when a price is missing.
 * Only id, contractType, enrollmentFee, contractPrice, monthlyTax, the two credit card fee fields
 * and signatures can be reassigned after construction. contractPrice is the only non-null price.
 */
class MembershipPlan(
    val clubId: String?,
    var id: Int?,
    var contractType: String?,
    val membershipTerms: String?,
    val description: String?,
    var enrollmentFee: Float?,
    val addOnCredit: Float?,
    val enrollmentFeeTax: Float?,
    val enrollmentFeeTaxable: Boolean?,
    val enrollmentFeeHigh: Float?,
    val processingFee: Float?,
    val processingFeeTax: Float?,
    val processingFeeTaxable: Boolean?,
    val processingFeeHigh: Float?,
    var contractPrice: Float,
    val billingFrequency: String?,
    val monthlyAmount: Float?,
    var monthlyTax: Float?,
    val downPayment: Float?,
    val downPaymentTax: Float?,
    val term: Int?,
    val monthlyPaymentsDue: Int?,
    val lastMonthDown: Boolean?,
    val memberAddOnPrice: Float?,
    val memberAddOnTax: Float?,
    val firstDue: String?,
    val promoCode: String?,
    val expirationDate: String?,
    val chargeBundleAmountPerFao: Boolean?,
    val chargeEnrollmentPerFao: Boolean?,
    val chargeProcessingPerFao: Boolean?,
    val maximumFamilyAddOnCount: Int?,
    val minimumFamilyAddOnCount: Int?,
    val sessionTime: Int?,
    val sessionType: String?,
    val totalSessions: Int?,
    val perSession: Float?,
    val addOnSessions: Int?,
    val bedLevel: Int?,
    val tanningTax: Float?,
    val maxChilderen: Float?,
    val addOnKidFee: Float?,
    var additionalCCFee: Float?,
    var additionalCCFeeTax: Float?,
    val totalTax: Float?,
    val minAge: Int?,
    val effectiveDate: String?,
    val endingDate: String?,
    val benefitId: Float?,
    val orderBy: Int?,
    val displayOrder: Double?,
    val duration: Double?,
    val currentPlan: Boolean?,
    val currentMonthlyPayment: Double?,
    val reWrite: Boolean?,
    val contractId: Double?,
    val addContract: Boolean?,
    val allowRewrite: Boolean?,
    val contractDate: String?,
    val isDowngrade: Boolean?,
    val downgradeFee: Double?,

    val amenities: List<PACAmenityResponse>?,
    val bundles: List<PACPlanBundleResponse>?,
    var signatures: List<PACContractVerbiageResponse>?
) {

    // Builds a contract request priced from this plan alone. The down payment block and the
    // recurring EFT block carry the same amount, the plan's downPayment, or 0.0 when that is null.
    // A card expiration joins month and year as stored, so the full year is kept, unlike the
    // two-digit year in toInsertContractRequest.
    fun toContractPACContractRequest(userState: UserState, memberDemoResponse: PACGetMemberDemoResponse, paymentMethod: BillingDetail): PACContractRequest {
        val signatures: MutableList<PACContractSignatureResponse> = mutableListOf()
        // A null or empty list leaves signatures empty. The !! is needed because signatures is a
        // var, which Kotlin won't smart-cast after the null check.
        if (!this.signatures.isNullOrEmpty()) {
            for (signature in this.signatures!!) {
                signatures.add(signature.toPACContractSignatureResponse())
            }
        }
        // Same null-or-empty handling as signatures. Each bundle is converted one by one, so order
        // is preserved.
        val bundles: MutableList<PACContractBundleResponse> = mutableListOf()
        if (!this.bundles.isNullOrEmpty()) {
            for (bundle in this.bundles!!) {
                bundles.add(bundle.toPACContractBundleResponse())
            }
        }
        // Buyer info and member info both come from the one demographics response, so the buyer is
        // sent as the member.
        val buyerInfo = memberDemoResponse.toPACContractUserInfoRequest()
        val memberInfo = memberDemoResponse.toContractMemberInfoResponse()
        // Sends a single contact whose three values are all null, where toInsertContractRequest
        // sends an empty list.
        val alternateContact = listOf(PACAlternateContactResponse(null, null, null))
        // Only the account number and zip code are trimmed here; the routing number and account
        // name pass through as given.
        val payment = PACContractPaymentResponse(
            accountNumber = paymentMethod.accountNumber?.trim(),
            routingNumber = paymentMethod.routingNumber,
            nameOnAccount = paymentMethod.accountName,
            eftType = paymentMethod.eftType,
            amount = this.downPayment?.toDouble() ?: 0.0,
            expirationDate = (if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null)
                "${paymentMethod.expirationMonth}/${paymentMethod.expirationYear}"
            else null),
            token = paymentMethod.pan,
            billingZipCode = memberDemoResponse.zipCode?.trim(),
        )
        // Sent under membershipId as a one-element list holding just this plan, with no add-ons or
        // promo codes.
        val contractPlans = listOf(
            PACContractMembershipPlanResponse(
                Id = this.id,
                downPaymentAmount = this.downPayment?.toDouble() ?: 0.0,
                addOns = emptyList(),
                membershipBundles = bundles,
                signatures = signatures,
                promoCodes = emptyList()
            )
        )
        // The recurring EFT repeats the down payment amount rather than a monthly figure. Unlike
        // the block above, its account number is not trimmed.
        val proratedPayment = PACContractPaymentResponse(
            accountNumber = paymentMethod.accountNumber,
            routingNumber = paymentMethod.routingNumber,
            nameOnAccount = paymentMethod.accountName,
            eftType = paymentMethod.eftType,
            amount = this.downPayment?.toDouble() ?: 0.0,
            expirationDate = (if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) "${paymentMethod.expirationMonth}/${paymentMethod.expirationYear}" else null),
            token = paymentMethod.pan,
            billingZipCode = memberDemoResponse.zipCode?.trim(),
        )
        // The club id fills both clubId and clubHostNumber. The guest id is sent as the device id,
        // and sessionUserId is fixed at 0.
        return PACContractRequest(
            buyerInfo = buyerInfo,
            memberInfo = memberInfo,
            alternateContact = alternateContact,
            downPayment = payment,
            membershipId = contractPlans,
            recurringEFT = proratedPayment,
            clubId = userState.clubId,
            software = ":DSS",
            proratedMonthsValNeeded = false,
            appVersion = null,
            deviceDateTime = null,
            deviceGPSLatitude = null,
            deviceGPSLongitude = null,
            sessionUserId = 0,
            deviceId = userState.guestId,
            memSession = userState.memberNumber,
            clubHostNumber = userState.clubId,
            apiOrigin = "mobile_android"
        )
    }

    // Builds the insert request, but it never reads the receiver's fields. All plan values (id,
    // signatures, bundles, down payment, fees, monthly amount) come from proratedAmountItem. The
    // caller supplies memberInfo instead of having it derived from demographics.
    fun toInsertContractRequest(userState: UserState, memberDemoResponse: PACGetMemberDemoResponse, paymentMethod: BillingDetail, memberInfo: PACContractMemberInfoResponse, proratedAmountItem: MembershipPlan): InsertContractRequestModal {
        val signatures: MutableList<PACContractSignatureResponse> = mutableListOf()
        // Converted from proratedAmountItem rather than this, with the same null-or-empty fallback
        // to an empty list.
        if (!proratedAmountItem.signatures.isNullOrEmpty()) {
            for (signature in proratedAmountItem.signatures!!) {
                signatures.add(signature.toPACContractSignatureResponse())
            }
        }
        val bundles: MutableList<PACContractBundleResponse> = mutableListOf()
        if (!proratedAmountItem.bundles.isNullOrEmpty()) {
            for (bundle in proratedAmountItem.bundles!!) {
                bundles.add(bundle.toPACContractBundleResponse())
            }
        }
        // Session, host and barcode values are read once from userState, and each is passed
        // through unchanged.
        val memSession = userState.memberNumber
        val clubHostNumber = userState.clubId
        val barcode = userState.barcode
        // Uses the buyer-info conversion, not the user-info one used by
        // toContractPACContractRequest.
        val buyerInfo = memberDemoResponse.toPACContractBuyerInfoRequest()
        val alternateContact = emptyList<PACAlternateContactResponse>()
        // Card payments (expiration date present) add the credit card fee and its tax instead of the down payment tax.
        val payment = PACContractPaymentResponse(
            accountNumber = paymentMethod.accountNumber?.trim(),
            routingNumber = paymentMethod.routingNumber?.trim(),
            nameOnAccount = paymentMethod.accountName?.trim(),
            eftType = paymentMethod.eftType,
            amount = if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null)
                proratedAmountItem.downPayment?.toDouble()?.plus(proratedAmountItem.additionalCCFee?.toDouble() ?: 0.0)?.plus(proratedAmountItem.additionalCCFeeTax?.toDouble() ?: 0.0) ?: 0.0
            else proratedAmountItem.downPayment?.toDouble()?.plus(proratedAmountItem.downPaymentTax?.toDouble() ?: 0.0) ?: 0.0,
            expirationDate = (if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) "${paymentMethod.expirationMonth}/${paymentMethod.expirationYear.toString().substring(2)}" else null),
            token = paymentMethod.pan,
            billingZipCode = memberDemoResponse.zipCode?.trim(),
        )
        // Repeats the payment block's amount rule. For example, with a card, downPayment 50,
        // additionalCCFee 2 and additionalCCFeeTax 0.16 give 52.16. With a bank account and
        // downPaymentTax 3.5, the same plan gives 53.5. A null downPayment yields 0.0 whatever the
        // fees, because the additions hang off the safe call.
        val contractPlans = listOf(
            PACContractMembershipPlanResponse(
                Id = proratedAmountItem.id,
                downPaymentAmount = if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null)
                    proratedAmountItem.downPayment?.toDouble()?.plus(proratedAmountItem.additionalCCFee?.toDouble() ?: 0.0)?.plus(proratedAmountItem.additionalCCFeeTax?.toDouble() ?: 0.0) ?: 0.0
                else proratedAmountItem.downPayment?.toDouble()?.plus(proratedAmountItem.downPaymentTax?.toDouble() ?: 0.0) ?: 0.0,
                addOns = emptyList(),
                membershipBundles = bundles,
                signatures = signatures,
                promoCodes = emptyList()
            )
        )
        // Charges the monthly amount plus monthly tax, for example 29.99 + 2.40 = 32.39. A null
        // monthlyAmount gives 0.0. The card expiration keeps the year from its third character on,
        // so 2027 becomes "27", and a year string shorter than two characters makes substring
        // throw.
        val proratedPayment = PACContractPaymentResponse(
            accountNumber = paymentMethod.accountNumber?.trim(),
            routingNumber = paymentMethod.routingNumber?.trim(),
            nameOnAccount = paymentMethod.accountName?.trim(),
            eftType = paymentMethod.eftType,
            amount = proratedAmountItem.monthlyAmount?.toDouble()?.plus(proratedAmountItem.monthlyTax?.toDouble() ?: 0.0) ?: 0.0,
            expirationDate = (if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) "${paymentMethod.expirationMonth}/${paymentMethod.expirationYear.toString().substring(2)}" else null),
            token = paymentMethod.pan,
            billingZipCode = memberDemoResponse.zipCode?.trim(),
        )
        // software is "DSS" here but ":DSS" in toContractPACContractRequest. The guest id goes in
        // guestId rather than deviceId, and the barcode is sent as well.
        return InsertContractRequestModal(
            alternateContact = alternateContact,
            recurringEFT = proratedPayment,
            buyerInfo = buyerInfo,
            membershipId = contractPlans,
            guestId = userState.guestId,
            memberInfo = memberInfo,
            downPayment = payment,
            software = "DSS",
            proratedMonthsValNeeded = false,
            barcode = barcode,
            clubHostNumber = clubHostNumber,
            clubId = userState.clubId,
            memSession = memSession,
            apiOrigin = "mobile_android",
        )
    }
}
