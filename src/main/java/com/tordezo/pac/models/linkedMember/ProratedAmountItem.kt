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
 * Every scalar field is nullable but defaults to an empty string, zero or false, so an absent
 * value can still arrive as null. Bundles and signatures have no default and must always be
 * passed, even as null.
 */
class ProratedAmountItem(

    var Description: String? = "",

    var PromoCode: String? = "",

    var MonthlyTax: Float? = 0F,

    var PerSessionPrice: Float? = 0F,

    var ProratedAmount: Float? = 0F,

    var ProcessingFee: Float? = 0F,

    var ProcessingFeeTax: Float? = 0F,

    var EnrollmentFee: Float? = 0F,

    var FirstDue: String? = "",

    var DownPayment: Float? = 0F,

    var ID: Int? = 0,

    var CheckBundleSettings: Boolean? = false,

    var MaximumFamilyAddOnCount: Int? = 0,

    var MonthlyAmount: Float? = 0F,

    var ProratedTaxAmount: Float? = 0F,

    var TemplateId: String? = "",

    var OrderBy: Int? = 0,

    var DownPaymentTax: Float? = 0F,

    var ProrateDueDate: String? = "",

    var PromoVerbiage: String? = "",

    var Term: Int? = 0,

    var ClubId: String? = "",

    var EnrollmentFeeTax: Float? = 0F,

    var AddonCredit: Float? = 0F,

    var AdditionalCCFee: Float? = 0F,

    var AdditionalCCFeeTax: Float? = 0F,

    var ContractPrice: Float? = 0F,

    var ContractType: String? = "",

    var ProrateId: String? = "",

    var MonthlyPaymentsDue: Int? = 0,

    val bundles: List<PACPlanBundleResponse>?,

    val signatures: List<PACContractVerbiageResponse>?

) {
    /**
     * ProrateId is read from this instance, while the plan ID, down payment, bundles and
     * signatures come from proratedAmountItem.
     */
    fun toInsertContractRequest(userState: UserState, memberDemoResponse: PACGetMemberDemoResponse, paymentMethod: BillingDetail, memberInfo: PACContractMemberInfoResponse, proratedAmountItem: ProratedAmountItem, guestId: Int = 0): InsertContractRequestModal {

        // A null signatures list yields an empty list here, never null.
        val pacContractSignatureResponse = mutableListOf<PACContractSignatureResponse>()
        proratedAmountItem.signatures?.forEach {
            pacContractSignatureResponse.add(it.toPACContractSignatureResponse())
        }

        // A null bundles list likewise yields an empty list.
        val pacContractBundleResponse = mutableListOf<PACContractBundleResponse>()
        proratedAmountItem.bundles?.forEach {
            pacContractBundleResponse.add(it.toPACContractBundleResponse())
        }

        // The request always carries exactly one membership plan, with no family add-ons and no
        // hold waivers.
        return InsertContractRequestModal(requestVersion = "",
            clubId = userState.clubId,
            signatureMethod = "mobile_android",
            memberNumber = userState.memberNumber,
            memberBarcode = userState.barcode,
            ProrateId = this.ProrateId,
            contractType = "DSS",
            simpleContractPrice = 0.00,
            userInfo = memberDemoResponse.toPACContractBuyerInfoRequest(),
            memberInfo = memberInfo,
            alternateContacts = listOf<PACAlternateContactResponse>(PACAlternateContactResponse(firstName = memberDemoResponse.firstName, lastName = memberDemoResponse.lastName, cellPhone = memberDemoResponse.cellPhone)),
            payment = PACContractPaymentResponse(
                accountNumber = paymentMethod.accountNumber?.trim(),
                routingNumber = paymentMethod.routingNumber?.trim(),
                accountName = paymentMethod.accountName?.trim(),
                eftType = paymentMethod.eftType,
                downPaymentAmount = proratedAmountItem.DownPayment?.toDouble() ?: 0.0,
                // Expiration as MM/YY
                expirationDate = if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) {
                    // Keeps the last two digits of the year, so month "04" with year 2027 gives
                    // "04/27". This assumes a year of at least two digits, and the month is used
                    // as given, with no padding.
                    paymentMethod.expirationMonth + "/" + paymentMethod.expirationYear.toString()
                        .substring(2)
                } else null,
                pan = paymentMethod.pan,
                zip = memberDemoResponse.zipCode?.trim(),
            ),
            membershipPlans = listOf(
                PACContractMembershipPlanResponse(
                    membershipPlanId = proratedAmountItem.ID,
                    membershipDownPayment = proratedAmountItem.DownPayment?.toDouble() ?: 0.0,
                    familyAddOns = emptyList(),
                    bundles = pacContractBundleResponse,
                    signatures = pacContractSignatureResponse,
                    HoldWaivers = emptyList()
                )
            ),
            prerateMshipPayment = PACContractPaymentResponse(
                accountNumber = paymentMethod.accountNumber?.trim(),
                routingNumber = paymentMethod.routingNumber?.trim(),
                accountName = paymentMethod.accountName?.trim(),
                eftType = paymentMethod.eftType,
                downPaymentAmount = 0.00,
                expirationDate = if (paymentMethod.expirationMonth != null && paymentMethod.expirationYear != null) {
                    // Same card details and MM/YY expiry as payment, but the down payment is fixed
                    // at zero, so it appears only in payment.
                    paymentMethod.expirationMonth + "/" + paymentMethod.expirationYear.toString()
                        .substring(2)
                } else null,
                pan = paymentMethod.pan,
                zip = memberDemoResponse.zipCode?.trim()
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
