/*
 * Describes one dues line of a membership contract as Gson reads it from JSON, and converts it
 * into the Due model. Gson fills the constructor properties by the key in each @SerializedName,
 * and every property is nullable. fromDto copies most fields as they are, but it shortens the
 * description and turns the due-date text into a Joda LocalDate.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.Due
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Keys must match the JSON exactly, including the lower-case addOn keys beside the capitalized
 * AddOnCredit and the key "Full Ongoing Dues" with its spaces; monthDue and yearDue stay strings
 * and are copied to month and year.
 */
class PACGetMonthlyDuesResponse(
    @SerializedName("ContractId") val contractId: Double?,
    @SerializedName("Type") val type: String?,
    @SerializedName("ContractType") val contractType: String?,
    @SerializedName("ContractTypeDescription") val contractTypeDescription: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("DateDue") val dateDue: String?,
    @SerializedName("AmountDuePreTax") val amountDuePreTax: Double?,
    @SerializedName("TaxDue") val taxDue: Double?,
    @SerializedName("TotalAmountDue") val totalAmountDue: Double?,
    @SerializedName("AmountPaid") val amountPaid: Double?,
    @SerializedName("AmountPending") val amountPending: Double?,
    @SerializedName("AmountUnPaid") val amountUnpaid: Double?,
    @SerializedName("Paid") val isPaid: Boolean?,
    @SerializedName("Pending") val isPending: Boolean?,
    @SerializedName("PastDue") val isPastDue: Boolean?,
    @SerializedName("LinkedContractId") val linkedContractId: Double?,
    @SerializedName("DueMonth") val monthDue: String?,
    @SerializedName("DueYear") val yearDue: String?,
    @SerializedName("PaymentFrequency") val paymentFrequency: String?,
    @SerializedName("Invoiced") val isInvoiced: Boolean?,
    @SerializedName("BillingTiedToMultipleMembers") val billingTiedToMultipleMembers: Boolean?,
    @SerializedName("CreditApplied") val creditApplied: Boolean?,
    @SerializedName("CreditAmountApplied") val creditAmountApplied: Double?,
    @SerializedName("addOn") val addOn: Boolean?,
    @SerializedName("addOnClubId") val addOnClubId: String?,
    @SerializedName("addOnMembNum") val addOnMembNum: String?,
    @SerializedName("addOnName") val addOnName: String?,
    @SerializedName("AddOnCredit") val addOnCredit: Double?,
    @SerializedName("Full Ongoing Dues") val fullOngoingDues: Double?
) {

    companion object {
        /**
         * description keeps only the text before the first ';', so "Monthly Dues;Gold" becomes
         * "Monthly Dues", while text with no ';' gives indexOf -1 and is kept whole. A null
         * description also takes the split branch, because null != -1 is true, and the safe calls
         * then yield null. dateDue must read as two-digit month, two-digit day and four-digit year
         * separated by slashes; Joda throws on text that does not fit, so the conversion fails
         * instead of producing a Due.
         */
        fun fromDto(dto: PACGetMonthlyDuesResponse) =  Due(
            contractId = dto.contractId,
            type = dto.type,
            contractType = dto.contractType,
            contractTypeDescription = dto.contractTypeDescription,
            description = if (dto.description?.indexOf(';') != -1) dto.description?.split(';')?.get(0) else dto.description,
            dateDue = LocalDate.parse(dto.dateDue, DateTimeFormat.forPattern("MM/dd/yyyy")),
            amountDuePreTax = dto.amountDuePreTax,
            taxDue = dto.taxDue,
            totalAmountDue = dto.totalAmountDue,
            amountPaid = dto.amountPaid,
            amountPending = dto.amountPending,
            amountUnpaid = dto.amountUnpaid,
            isPaid = dto.isPaid,
            isPending = dto.isPending,
            isPastDue = dto.isPastDue,
            linkedContractId = dto.linkedContractId,
            month = dto.monthDue,
            year = dto.yearDue,
            paymentFrequency = dto.paymentFrequency,
            isInvoiced = dto.isInvoiced,
            billingTiedToMultipleMembers = dto.billingTiedToMultipleMembers,
            creditApplied = dto.creditApplied,
            creditAmountApplied = dto.creditAmountApplied,
            addOn = dto.addOn,
            addOnClubId = dto.addOnClubId,
            addOnMembNum = dto.addOnMembNum,
            addOnName = dto.addOnName,
            addOnCredit = dto.addOnCredit,
            fullOngoingDues = dto.fullOngoingDues
        )
    }

}
