/*
 * Maps one contract record from the service's JSON into the app's MemberContract model. Gson fills
 * the constructor properties from the capitalised keys, and every property is nullable because any
 * key may be absent. fromDto then converts everything in one pass: date strings become Joda
 * LocalDateTime values, several text fields are trimmed, integer flags become booleans, and the
 * rest are copied as they are. The model is built from positional arguments, so the order of the
 * values passed in the return must follow MemberContract's constructor.
 */
package com.tordezo.pac.members

import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.MemberContract
import org.joda.time.LocalDateTime

/**
 * This class is only the wire shape. Gson matches each property by its SerializedName key rather
 * than its Kotlin name, so renaming a property does not change parsing, but editing a key string
 * does.
 */
class PACMemberContractsResponse(
    @SerializedName("ContractId") val contractId: Int?,
    @SerializedName("ClubRevenue") val clubRevenue: String?,
    @SerializedName("ContractNumber") val contractNumber: String?,
    @SerializedName("ContractType") val contractType: String?,
    @SerializedName("ContractDescription") val contractDescription: String?,
    @SerializedName("StartDate") val startDate: String?,
    @SerializedName("JoinDate") val joinDate: String?,
    @SerializedName("ContractDate") val contractDate: String?,
    @SerializedName("MembershipType") val membershipType: String?,
    @SerializedName("MembershipDescription") val membershipDescription: String?,
    @SerializedName("CashPrice") val cashPrice: Double?,
    @SerializedName("ContractPrice") val contractPrice: Double?,
    @SerializedName("ContractTax") val contractTax: Double?,
    @SerializedName("DownPayment") val downPayment: Double?,
    @SerializedName("DownPaymentTax") val downPaymentTax: Double?,
    @SerializedName("PaymentMethod") val paymentMethod: String?,
    @SerializedName("AccountNumber") val accountNumber: String?,
    @SerializedName("PaymentFrequency") val paymentFrequency: String?,
    @SerializedName("FirstDue") val firstDue: String?,
    @SerializedName("NextDue") val nextDue: String?,
    @SerializedName("Term") val term: String?,
    @SerializedName("LengthOfContract") val lengthOfContract: Int?,
    @SerializedName("MonthlyPayment") val monthlyPayment: Double?,
    @SerializedName("MonthlyPaymentTax") val monthlyPaymentTax: Double?,
    @SerializedName("ExpirationDate") val expirationDate: String?,
    @SerializedName("Balance") val balance: Double?,
    @SerializedName("PaymentsPaid") val paymentsPaid: Int?,
    @SerializedName("TotalPaid") val totalPaid: Double?,
    @SerializedName("EnrollmentFee") val enrollmentFee: Double?,
    @SerializedName("EnrollmentFeeTax") val enrollmentFeeTax: Double?,
    @SerializedName("ProcessingFee") val processingFee: Double?,
    @SerializedName("ProcessingFeeTax") val processingFeeTax: Double?,
    @SerializedName("DelinquentAmount") val delinquentAmount: Double?,
    @SerializedName("StatusCode") val statusCode: String?,
    @SerializedName("StatusCodeDescription") val statusCodeDescription: String?,
    @SerializedName("StatusDate") val statusDate: String?,
    @SerializedName("StatusFlag") val statusFlag: String?,
    @SerializedName("Status") val status: String?,
    @SerializedName("LastBillingDate") val lastBillingDate: String?,
    @SerializedName("Bundle") val bundle: Int?,
    @SerializedName("Active") val active: Int?,
    @SerializedName("CanCancel") val canCancel: Int?,
    @SerializedName("CanFreeze") val canFreeze: Int?,
    @SerializedName("ContractTypeDescription") val contractTypeDescription: String?,
    @SerializedName("PendingCancel") val pendingCancel: Boolean?
) {
    companion object {
        /**
         * The conversion has no side effects. It throws if any non-null date field fails to parse,
         * so one malformed date fails the whole contract rather than just that field.
         */
        fun fromDto(dto: PACMemberContractsResponse): MemberContract {
            val contractId = dto.contractId
            val clubRevenue = dto.clubRevenue
            val contractNumber = dto.contractNumber
            // Only some text fields are trimmed: the types, descriptions, account number,
            // frequency and term. Identifiers, status fields and clubRevenue pass through
            // untouched, so any padding in them reaches the model.
            val contractType = dto.contractType?.trim()
            val contractDescription = dto.contractDescription?.trim()
            // Each date is null-checked first so that an absent date stays null. A present value
            // must be an ISO local date or date-time that Joda's parse accepts, and a date without
            // a time part comes out at midnight.
            val startDate = if (dto.startDate != null) LocalDateTime.parse(dto.startDate) else null
            val joinDate = if (dto.joinDate != null) LocalDateTime.parse(dto.joinDate) else null
            val contractDate = if (dto.contractDate != null) LocalDateTime.parse(dto.contractDate) else null
            val membershipType = dto.membershipType?.trim()
            val membershipDescription = dto.membershipDescription?.trim()
            val cashPrice = dto.cashPrice
            val contractPrice = dto.contractPrice
            val contractTax = dto.contractTax
            val downPayment = dto.downPayment
            val downPaymentTax = dto.downPaymentTax
            val accountNumber = dto.accountNumber?.trim()
            val paymentFrequency = dto.paymentFrequency?.trim()
            val firstDue = if (dto.firstDue != null) LocalDateTime.parse(dto.firstDue) else null
            val nextDue = if (dto.nextDue != null) LocalDateTime.parse(dto.nextDue) else null
            val term = dto.term?.trim()
            val lengthOfContract = dto.lengthOfContract
            val monthlyPayment = dto.monthlyPayment
            val monthlyPaymentTax = dto.monthlyPaymentTax
            val expirationDate = if (dto.expirationDate != null) LocalDateTime.parse(dto.expirationDate) else null
            val balance = dto.balance
            val paymentsPaid = dto.paymentsPaid
            val totalPaid = dto.totalPaid
            val enrollmentFee = dto.enrollmentFee
            val enrollmentFeeTax = dto.enrollmentFeeTax
            val processingFee = dto.processingFee
            val delinquentAmount = dto.delinquentAmount
            val statusCode = dto.statusCode
            val statusCodeDescription = dto.statusCodeDescription
            val statusDate = if (dto.statusDate != null) LocalDateTime.parse(dto.statusDate) else null
            val statusFlag = dto.statusFlag
            val lastBillingDate = if (dto.lastBillingDate != null) LocalDateTime.parse(dto.lastBillingDate) else null
            val bundle = dto.bundle
            // Only exactly 1 counts as true. Null, 0, 2 or any other value gives false, so the
            // model never holds null here even though the wire field is nullable.
            val canCancel = dto.canCancel != null && (dto.canCancel == 1)
            val canFreeze = dto.canFreeze != null && (dto.canFreeze == 1)
            val contractTypeDescription = dto.contractTypeDescription?.trim()
            // Unlike the integer flags above, pendingCancel arrives as a JSON boolean and is
            // passed on still nullable.
            val pendingCancel = dto.pendingCancel
            // A missing payment method becomes an empty string, so this is the one text field that
            // is never null in the model.
            val paymentMethod = dto.paymentMethod?.trim() ?: ""

            // The arguments are positional, and many neighbours share a type (String?, Double?,
            // LocalDateTime?). Swapping two of them would still compile and would silently put
            // data in the wrong fields.
            return MemberContract(
                contractId,
                clubRevenue,
                contractNumber,
                contractType,
                contractDescription,
                startDate,
                joinDate,
                contractDate,
                membershipType,
                membershipDescription,
                cashPrice,
                contractPrice,
                contractTax,
                downPayment,
                downPaymentTax,
                accountNumber,
                paymentFrequency,
                firstDue,
                nextDue,
                term,
                lengthOfContract,
                monthlyPayment,
                monthlyPaymentTax,
                expirationDate,
                balance,
                paymentsPaid,
                totalPaid,
                enrollmentFee,
                enrollmentFeeTax,
                processingFee,
                delinquentAmount,
                statusCode,
                statusCodeDescription,
                statusDate,
                statusFlag,
                lastBillingDate,
                bundle,
                canCancel,
                canFreeze,
                contractTypeDescription,
                pendingCancel,
                paymentMethod
            )
        }
    }

}
