/*
 * Holds one prorated-amount record as Gson reads it from JSON and turns it into a
 * ProratedAmountItem. Gson fills each property by the key in its SerializedName annotation, so a
 * renamed key must match the JSON exactly. Every property is nullable, so a key missing from the
 * JSON leaves that property null rather than failing. The companion's fromDto is the one step from
 * this wire form to the item type, copying each field across without any calculation.
 */
package com.tordezo.pac.models.linkedMember

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.contracts.PACContractVerbiageResponse
import com.tordezo.pac.secure.PACPlanBundleResponse

/**
 * Money values are Float, a binary type, so an amount such as 0.1 is stored only approximately;
 * any change that adds or compares them inherits that rounding.
 */
data class ProrateAmountResponseItem(

    @SerializedName("Description")
    val description: String?,

    @SerializedName("PromoCode")
    val promoCode: String?,

    @SerializedName("MonthlyTax")
    val monthlyTax: Float?,

    @SerializedName("PerSessionPrice")
    val perSessionPrice: Float?,

    @SerializedName("ProratedAmount")
    val proratedAmount: Float?,

    @SerializedName("ProcessingFee")
    val processingFee: Float?,

    @SerializedName("ProcessingFeeTax")
    val processingFeeTax: Float?,

    @SerializedName("EnrollmentFee")
    val enrollmentFee: Float?,

    @SerializedName("FirstDue")
    val firstDue: String?,

    @SerializedName("DownPayment")
    val downPayment: Float?,

    @SerializedName("ID")
    val id: Int?,

    @SerializedName("CheckBundleSettings")
    val checkBundleSettings: Boolean?,

    @SerializedName("MaximumFamilyAddOnCount")
    val maximumFamilyAddOnCount: Int?,

    @SerializedName("MonthlyAmount")
    val monthlyAmount: Float?,

    @SerializedName("ProratedTaxAmount")
    val proratedTaxAmount: Float?,

    @SerializedName("TemplateId")
    val templateId: String?,

    @SerializedName("OrderBy")
    val orderBy: Int?,

    @SerializedName("DownPaymentTax")
    val downPaymentTax: Float?,

    @SerializedName("ProrateDueDate")
    val prorateDueDate: String?,

    @SerializedName("PromoVerbiage")
    val promoVerbiage: String?,

    @SerializedName("Term")
    val term: Int?,

    @SerializedName("ClubId")
    val clubId: String?,

    @SerializedName("EnrollmentFeeTax")
    val enrollmentFeeTax: Float?,

    @SerializedName("AddonCredit")
    val addonCredit: Float?,

    @SerializedName("AdditionalCCFee")
    val additionalCCFee: Float?,

    @SerializedName("AdditionalCCFeeTax")
    val additionalCCFeeTax: Float?,

    @SerializedName("ContractPrice")
    val contractPrice: Float?,

    @SerializedName("ContractType")
    val contractType: String?,

    @SerializedName("ProrateId")
    val prorateId: String?,

    @SerializedName("MonthlyPaymentsDue")
    val monthlyPaymentsDue: Int?,

    @SerializedName("MmebershipBundles")
    val bundles: List<PACPlanBundleResponse>?,

    @SerializedName("Signatures")
    val signatures: List<PACContractVerbiageResponse>?
) {
    // Keeps the mapping with the data class, so it is called on the type, as
    // ProrateAmountResponseItem.fromDto(item), with no instance needed beforehand.
    companion object{
        /**
         * Copies field for field, so a null in the response stays null in the result; no defaults
         * are filled in and no totals are worked out here.
         */
        fun fromDto(dto: ProrateAmountResponseItem): ProratedAmountItem {
            // The bundles and signatures lists are passed as the same references, not copied, so
            // both objects share one list each.
            return ProratedAmountItem(
                description = dto.description,
                promoCode = dto.promoCode,
                monthlyTax = dto.monthlyTax,
                perSessionPrice = dto.perSessionPrice,
                proratedAmount = dto.proratedAmount,
                processingFee = dto.processingFee,
                processingFeeTax = dto.processingFeeTax,
                enrollmentFee = dto.enrollmentFee,
                firstDue = dto.firstDue,
                downPayment = dto.downPayment,
                id = dto.id,
                checkBundleSettings = dto.checkBundleSettings,
                maximumFamilyAddOnCount = dto.maximumFamilyAddOnCount,
                monthlyAmount = dto.monthlyAmount,
                proratedTaxAmount = dto.proratedTaxAmount,
                templateId = dto.templateId,
                orderBy = dto.orderBy,
                downPaymentTax = dto.downPaymentTax,
                prorateDueDate = dto.prorateDueDate,
                promoVerbiage = dto.promoVerbiage,
                term = dto.term,
                clubId = dto.clubId,
                enrollmentFeeTax = dto.enrollmentFeeTax,
                addonCredit = dto.addonCredit,
                additionalCCFee = dto.additionalCCFee,
                additionalCCFeeTax = dto.additionalCCFeeTax,
                contractPrice = dto.contractPrice,
                contractType = dto.contractType,
                prorateId = dto.prorateId,
                monthlyPaymentsDue = dto.monthlyPaymentsDue,
                bundles = dto.bundles,
                signatures = dto.signatures
            )
        }
    }
}
