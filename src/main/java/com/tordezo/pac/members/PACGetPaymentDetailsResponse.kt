/*
 * Describes one payable item of a contract as Gson reads it from JSON, and converts it into the
 * PaymentDetail model. fromDto parses the due and contract dates with Joda's LocalDateTime.parse,
 * which takes ISO-style text rather than the slash pattern used for dues, and derives isOverdue by
 * comparing the due date with the current time. All other fields are copied unchanged.
 */
package com.tordezo.pac.members

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.tordezo.pac.models.members.PaymentDetail
import org.joda.time.LocalDateTime

class PACGetPaymentDetailsResponse(
    @SerializedName("ContractNumber") val contractNumber: String?,
    @SerializedName("ServiceFeeId") val serviceFeeId: Double?,
    @SerializedName("Description") val description: String?,
    @SerializedName("DueDate") val dueDate: String?,
    @SerializedName("Balance") val balance: Double?,
    @SerializedName("PaymentAmount") val paymentAmount: Double?,
    @SerializedName("ContractDate") val contractDate: String?,
    @SerializedName("TaxRate") val taxRate: Double?,
    @SerializedName("Amount") val amount: Double?,
    @SerializedName("TaxAmount") val taxAmount: Double?,
    @SerializedName("AmountDue") val amountDue: Double?,
    @SerializedName("AmountDetail") val amountDetail: String?,
    @SerializedName("IsPACFee") val isPACFee: Int?,
    @SerializedName("MaxPayment") val maxPayment: Double?,
    @SerializedName("QueuedPayment") val queuedPayment: Boolean?,
    @SerializedName("QueuedAmount") val queuedAmount: Double?,
    @SerializedName("PendingAmount") val pendingAmount: Double?
) {

    companion object {
        fun fromDto(dto: PACGetPaymentDetailsResponse): PaymentDetail {
            // Writes the raw due-date text, or "null", to the debug log; because dueDate is parsed
            // first, an unparseable due date throws here before any PaymentDetail is built.
            if (dto.dueDate != null) {
                dto.dueDate
                    .let { LocalDateTime.parse(it) }
                    .let { date -> date.isBefore(LocalDateTime.now()) }
                    .also { Log.d("DEBUG", dto.dueDate.toString()) }
            } else {
                Log.d("DEBUG", "null")
            }
            // isOverdue is true only when the due date falls strictly before the device's local
            // time at the moment of conversion, and null when there is no due date; it is not
            // recomputed later.
            return PaymentDetail(
                contractNumber = dto.contractNumber,
                serviceFeeId = dto.serviceFeeId,
                description = dto.description,
                dueDate = dto.dueDate?.let { LocalDateTime.parse(it) },
                balance = dto.balance,
                paymentAmount = dto.paymentAmount,
                contractDate = dto.contractDate?.let { LocalDateTime.parse(it) },
                taxRate = dto.taxRate,
                amount = dto.amount,
                taxAmount = dto.taxAmount,
                amountDue = dto.amountDue,
                amountDetail = dto.amountDetail,
                isPACFee = dto.isPACFee,
                maxPayment = dto.maxPayment,
                queuedPayment = dto.queuedPayment,
                queuedAmount = dto.queuedAmount,
                pendingAmount = dto.pendingAmount,
                isOverdue = dto.dueDate?.let { LocalDateTime.parse(it).isBefore(LocalDateTime.now()) }
            )
        }
    }

}
