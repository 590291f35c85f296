/*
 * Holds one membership plan as it arrives in a JSON response and converts it into the
 * MembershipPlan model used elsewhere. Gson sets each constructor property from the key named in
 * its @SerializedName rather than from the Kotlin name, so keys such as AddonCredit and
 * MaxChildren land in addOnCredit and maxChilderen. The companion's fromDto then hands every value
 * across by the same name. A new plan field therefore needs both an annotated property here and a
 * matching argument there. Nothing is computed here; both types carry the server's figures as
 * given.
 */
package com.tordezo.pac.contracts

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.secure.PACPlanBundleResponse

/**
 * Every property except contractPrice is nullable, so a key missing from the JSON or sent as null
 * leaves that property null. contractPrice is a non-null Float, which Kotlin stores as a
 * primitive. Because this class has no no-argument constructor, Gson sets its fields reflectively
 * instead of calling it, so an absent or null ContractPrice leaves 0 rather than failing. Numbers
 * are read into the declared type: a price like 49.99 becomes a Float, while a fractional value
 * under an Int key such as Term makes Gson throw. Amenities, Bundles and Signatures are parsed as
 * nested lists of their own response types.
 */
class PACPlanResponse(

    @SerializedName("ClubId")
    val clubId: String?,

    @SerializedName("ID")
    val id: Int?,

    @SerializedName("ContractType")
    val contractType: String?,

    @SerializedName("MembershipTerms")
    val membershipTerms: String?,

    @SerializedName("Description")
    val description: String?,

    @SerializedName("EnrollmentFee")
    val enrollmentFee: Float?,

    @SerializedName("AddonCredit")
    val addOnCredit: Float?,

    @SerializedName("EnrollmentFeeTax")
    val enrollmentFeeTax: Float?,

    @SerializedName("EnrollmentFeeTaxable")
    val enrollmentFeeTaxable: Boolean?,

    @SerializedName("EnrollmentFeeHigh")
    val enrollmentFeeHigh: Float?,

    @SerializedName("ProcessingFee")
    val processingFee: Float?,

    @SerializedName("ProcessingFeeTax")
    val processingFeeTax: Float?,

    @SerializedName("ProcessingFeeTaxable")
    val processingFeeTaxable: Boolean?,

    @SerializedName("ProcessingFeeHigh")
    val processingFeeHigh: Float?,

    @SerializedName("ContractPrice")
    val contractPrice: Float,

    @SerializedName("BillingFrequency")
    val billingFrequency: String?,

    @SerializedName("MonthlyAmount")
    val monthlyAmount: Float?,

    @SerializedName("MonthlyTax")
    val monthlyTax: Float?,

    @SerializedName("DownPayment")
    val downPayment: Float?,

    @SerializedName("DownPaymentTax")
    val downPaymentTax: Float?,

    @SerializedName("Term")
    val term: Int?,

    @SerializedName("MonthlyPaymentsDue")
    val monthlyPaymentsDue: Int?,

    @SerializedName("LastMonthDown")
    val lastMonthDown: Boolean?,

    @SerializedName("MemberAddOnPrice")
    val memberAddOnPrice: Float?,

    @SerializedName("MemberAddOnTax")
    val memberAddOnTax: Float?,

    @SerializedName("FirstDue")
    val firstDue: String?,

    @SerializedName("PromoCode")
    val promoCode: String?,

    @SerializedName("ExpirationDate")
    val expirationDate: String?,

    @SerializedName("ChargeBundleAmountPerFao")
    val chargeBundleAmountPerFao: Boolean?,

    @SerializedName("ChargeEnrollmentPerFao")
    val chargeEnrollmentPerFao: Boolean?,

    @SerializedName("ChargeProcessingPerFao")
    val chargeProcessingPerFao: Boolean?,

    @SerializedName("MaximumFamilyAddOnCount")
    val maximumFamilyAddOnCount: Int?,

    @SerializedName("MinimumFamilyAddOnCount")
    val minimumFamilyAddOnCount: Int?,

    @SerializedName("SessionTime")
    val sessionTime: Int?,

    @SerializedName("SessionType")
    val sessionType: String?,

    @SerializedName("TotalSessions")
    val totalSessions: Int?,

    @SerializedName("PerSession")
    val perSession: Float?,

    @SerializedName("AddOnSessions")
    val addOnSessions: Int?,

    @SerializedName("BedLevel")
    val bedLevel: Int?,

    @SerializedName("TanningTax")
    val tanningTax: Float?,

    @SerializedName("MaxChildren")
    val maxChilderen: Float?,

    @SerializedName("AddOnKidFee")
    val addOnKidFee: Float?,

    @SerializedName("AdditionalCCFee")
    val additionalCCFee: Float?,

    @SerializedName("AdditionalCCFeeTax")
    val additionalCCFeeTax: Float?,

    @SerializedName("TotalTax")
    val totalTax: Float?,

    @SerializedName("MinAge")
    val minAge: Int?,

    @SerializedName("EffectiveDate")
    val effectiveDate: String?,

    @SerializedName("EndingDate")
    val endingDate: String?,

    @SerializedName("BenefitId")
    val benefitId: Float?,

    @SerializedName("OrderBy")
    val orderBy: Int?,

    @SerializedName("DisplayOrder")
    val displayOrder: Double?,

    @SerializedName("Duration")
    val duration: Double?,

    @SerializedName("CurrentPlan")
    val currentPlan: Boolean?,

    @SerializedName("CurrentMonthlyPayment")
    val currentMonthlyPayment: Double?,

    @SerializedName("ReWrite")
    val reWrite: Boolean?,

    @SerializedName("ContractId")
    val contractId: Double?,

    @SerializedName("AddContract")
    val addContract: Boolean?,

    @SerializedName("AllowReWrite")
    val allowRewrite: Boolean?,

    @SerializedName("ContractDate")
    val contractDate: String?,

    @SerializedName("IsDowngrade")
    val isDowngrade: Boolean?,

    @SerializedName("DowngradeFee")
    val downgradeFee: Double?,

    @SerializedName("Amenities")
    val amenities: List<PACAmenityResponse>?,

    @SerializedName("Bundles")
    val bundles: List<PACPlanBundleResponse>?,

    @SerializedName("Signatures")
    val signatures: List<PACContractVerbiageResponse>?

) {

    // Keeps the conversion on the response type itself, so it is reached as
    // PACPlanResponse.fromDto without a separate mapper object.
    companion object {

        /**
         * Takes an already parsed response and returns a new MembershipPlan. It reads nothing but
         * dto and changes nothing on it, so calling it twice on the same input builds two plans
         * from the same values.
         */
        fun fromDto(dto: PACPlanResponse): MembershipPlan {

            // Passes each value through unchanged, with no defaults, rounding or validation. A
            // null in the JSON stays null in the plan, and contractPrice carries whatever Gson
            // stored, for example 0 when the key was absent. The three lists go over as the same
            // references fromDto received; this call does not copy them. Named arguments keep each
            // value bound to its parameter even if MembershipPlan reorders its constructor.
            return MembershipPlan(
                clubId = dto.clubId,
                id = dto.id,
                contractType = dto.contractType,
                membershipTerms = dto.membershipTerms,
                description = dto.description,
                enrollmentFee = dto.enrollmentFee,
                addOnCredit = dto.addOnCredit,
                enrollmentFeeTax = dto.enrollmentFeeTax,
                enrollmentFeeTaxable = dto.enrollmentFeeTaxable,
                enrollmentFeeHigh = dto.enrollmentFeeHigh,
                processingFee = dto.processingFee,
                processingFeeTax = dto.processingFeeTax,
                processingFeeTaxable = dto.processingFeeTaxable,
                processingFeeHigh = dto.processingFeeHigh,
                contractPrice = dto.contractPrice,
                billingFrequency = dto.billingFrequency,
                monthlyAmount = dto.monthlyAmount,
                monthlyTax = dto.monthlyTax,
                downPayment = dto.downPayment,
                downPaymentTax = dto.downPaymentTax,
                term = dto.term,
                monthlyPaymentsDue = dto.monthlyPaymentsDue,
                lastMonthDown = dto.lastMonthDown,
                memberAddOnPrice = dto.memberAddOnPrice,
                memberAddOnTax = dto.memberAddOnTax,
                firstDue = dto.firstDue,
                promoCode = dto.promoCode,
                expirationDate = dto.expirationDate,
                chargeBundleAmountPerFao = dto.chargeBundleAmountPerFao,
                chargeEnrollmentPerFao = dto.chargeEnrollmentPerFao,
                chargeProcessingPerFao = dto.chargeProcessingPerFao,
                maximumFamilyAddOnCount = dto.maximumFamilyAddOnCount,
                minimumFamilyAddOnCount = dto.minimumFamilyAddOnCount,
                sessionTime = dto.sessionTime,
                sessionType = dto.sessionType,
                totalSessions = dto.totalSessions,
                perSession = dto.perSession,
                addOnSessions = dto.addOnSessions,
                bedLevel = dto.bedLevel,
                tanningTax = dto.tanningTax,
                maxChilderen = dto.maxChilderen,
                addOnKidFee = dto.addOnKidFee,
                additionalCCFee = dto.additionalCCFee,
                additionalCCFeeTax = dto.additionalCCFeeTax,
                totalTax = dto.totalTax,
                minAge = dto.minAge,
                effectiveDate = dto.effectiveDate,
                endingDate = dto.endingDate,
                benefitId = dto.benefitId,
                orderBy = dto.orderBy,
                displayOrder = dto.displayOrder,
                duration = dto.duration,
                currentPlan = dto.currentPlan,
                currentMonthlyPayment = dto.currentMonthlyPayment,
                reWrite = dto.reWrite,
                contractId = dto.contractId,
                addContract = dto.addContract,
                allowRewrite = dto.allowRewrite,
                contractDate = dto.contractDate,
                isDowngrade = dto.isDowngrade,
                downgradeFee = dto.downgradeFee,
                amenities = dto.amenities,
                bundles = dto.bundles,
                signatures = dto.signatures
            )
        }
    }
}
