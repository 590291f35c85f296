/*
 * Holds the priced terms of one membership plan offer as mutable nullable fields: fees and their
 * taxes, proration, term, family add-on limits, bundles and signature verbiage. It also turns a
 * chosen offer into a contract insertion request. toInsertContractRequest combines the user's
 * session state, member demographics, a billing method and member info with this plan data.
 * Signatures and bundles are first mapped into contract response types, then placed inside a
 * single membership plan entry. The same billing details fill both the down-payment and recurring
 * EFT payment blocks, which differ only in amount.
 */
package com.tordezo.pac.models.linkedMember

import com.tordezo.UserState
import com.tordezo.pac.contracts.PACContractVerbiageResponse
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.secure.PACAlternateContactResponse
import com.tordezo.pac.secure.PACContractBundleResponse
import com.tordezo.pac.secure.PACContractMemberInfoResponse
import com.tordezo.pac.secure.PACContractMembershipPlanResponse
import com.tordezo.pac.secure.PACContractPaymentResponse
import com.tordezo.pac.secure.PACContractSignatureResponse
import com.tordezo.pac.secure.PACPlanBundleResponse

/**
 * Every field defaults to zero, false or an empty string, except bundles and signatures, which
 * have no default and must be passed explicitly, though either may be null.
 */
class ProratedAmountItem(

    var description: String? = "",

    var promoCode: String? = "",

    var monthlyTax: Float? = 0F,

    var perSessionPrice: Float? = 0F,

    var proratedAmount: Float? = 0F,

    var processingFee: Float? = 0F,

    var processingFeeTax: Float? = 0F,

    var enrollmentFee: Float? = 0F,

    var firstDue: String? = "",

    var downPayment: Float? = 0F,

    var id: Int? = 0,

    var checkBundleSettings: Boolean? = false,

    var maximumFamilyAddOnCount: Int? = 0,

    var monthlyAmount: Float? = 0F,

    var proratedTaxAmount: Float? = 0F,

    var templateId: String? = "",

    var orderBy: Int? = 0,

    var downPaymentTax: Float? = 0F,

    var prorateDueDate: String? = "",

    var promoVerbiage: String? = "",

    var term: Int? = 0,

    var clubId: String? = "",

    var enrollmentFeeTax: Float? = 0F,

    var addonCredit: Float? = 0F,

    var additionalCCFee: Float? = 0F,

    var additionalCCFeeTax: Float? = 0F,

    var contractPrice: Float? = 0F,

    var contractType: String? = "",

    var prorateId: String? = "",

    var monthlyPaymentsDue: Int? = 0,

    val bundles: List<PACPlanBundleResponse>?,

    val signatures: List<PACContractVerbiageResponse>?

) {
    /**
     * prorateId is read from the receiver, while id, downPayment, bundles and signatures are read
     * from the proratedAmountItem argument. guestId defaults to 0 when the caller gives none.
     */
    fun toInsertContractRequest(userState: UserState, memberDemoResponse: PACGetMemberDemoResponse, paymentMethod: BillingDetail, memberInfo: PACContractMemberInfoResponse, proratedAmountItem: ProratedAmountItem, guestId: Int = 0): InsertContractRequestModal {

        // A null signatures list leaves this empty, so the membership plan entry always receives a
        // non-null list.
        val pacContractSignatureResponse = mutableListOf<PACContractSignatureResponse>()
        proratedAmountItem.signatures?.forEach {
            pacContractSignatureResponse.add(it.toPACContractSignatureResponse())
        }

        // Bundles follow the same rule: a null list maps to an empty one.
        val pacContractBundleResponse = mutableListOf<PACContractBundleResponse>()
        proratedAmountItem.bundles?.forEach {
            pacContractBundleResponse.add(it.toPACContractBundleResponse())
        }

        // Several values are fixed rather than taken from the inputs: the signature method,
        // contract type "DSS", a zero simple contract price, isProspect false and linkedMemberId
        // 0. The session club ID fills both clubId and convertedClubId. The only alternate contact
        // is the member themself, built from their demographic name and cell phone.
        return InsertContractRequestModal(requestVersion = "",
            clubId = userState.clubId,
            signatureMethod = "mobile_android",
            memberNumber = userState.memberNumber,
            barcode = userState.barcode,
            prorateId = this.prorateId,
            contractType = "DSS",
            simpleContractPrice = 0.00,
            buyerInfo = memberDemoResponse.toPACContractBuyerInfoRequest(),
            memberInfo = memberInfo,
            alternateContact = listOf<PACAlternateContactResponse>(PACAlternateContactResponse(firstName = memberDemoResponse.firstName, lastName = memberDemoResponse.lastName, contactPhone = memberDemoResponse.cellPhone)),
            downPayment = PACContractPaymentResponse(
                accountNumber = paymentMethod.accountNumber?.trim(),
                routingNumber = paymentMethod.routingNumber?.trim(),
                nameOnAccount = paymentMethod.accountName?.trim(),
                eftType = paymentMethod.eftType,
                amount = proratedAmountItem.downPayment?.toDouble() ?: 0.0,
                // Expiration as MM/YY
                expirationDate = if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) {
                    // Takes the last two characters of the year and so assumes a four-digit year:
                    // month "07" with year 2027 gives "07/27". If either part is null, no
                    // expiration date is sent.
                    paymentMethod.expirationMonth + "/" + paymentMethod.expirationYear.toString()
                        .substring(2)
                } else null,
                token = paymentMethod.pan,
                billingZipCode = memberDemoResponse.zipCode?.trim(),
            ),
            membershipId = listOf(
                PACContractMembershipPlanResponse(
                    Id = proratedAmountItem.id,
                    downPaymentAmount = proratedAmountItem.downPayment?.toDouble() ?: 0.0,
                    addOns = emptyList(),
                    membershipBundles = pacContractBundleResponse,
                    signatures = pacContractSignatureResponse,
                    HoldWaivers = emptyList()
                )
            ),
            recurringEFT = PACContractPaymentResponse(
                accountNumber = paymentMethod.accountNumber?.trim(),
                routingNumber = paymentMethod.routingNumber?.trim(),
                nameOnAccount = paymentMethod.accountName?.trim(),
                eftType = paymentMethod.eftType,
                amount = 0.00,
                expirationDate = if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) {
                    // Uses the same account, token, zip code and expiration formatting as the down
                    // payment, but sends an amount of 0.00. The plan's down payment is carried
                    // only in the down-payment block and the membership entry.
                    paymentMethod.expirationMonth + "/" + paymentMethod.expirationYear.toString()
                        .substring(2)
                } else null,
                token = paymentMethod.pan,
                billingZipCode = memberDemoResponse.zipCode?.trim()
            ),
            convertedClubId = userState.clubId,
            isProspect = false,
            employeeId = null,
            salesPersonId = null,
            referralId = null,
            promoCode = null,
            linkedMemberId = 0,
            guestId = guestId,
            agreementNumber = ""
        )
    }
}
