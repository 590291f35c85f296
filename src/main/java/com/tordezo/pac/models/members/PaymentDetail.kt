/*
 * Read-only record of one payable item: contract, fee, due and contract dates as Joda
 * LocalDateTime, amounts, tax and queued or pending state.
 */
package com.tordezo.pac.models.members

import org.joda.time.LocalDateTime

/**
 * Every field is nullable, so any value may be absent and readers must handle null.
 */
class PaymentDetail(
        val contractNumber: String?,
        val serviceFeeId: Double?,
        val description: String?,
        val dueDate: LocalDateTime?,
        val balance: Double?,
        val paymentAmount: Double?,
        val contractDate: LocalDateTime?,
        val taxRate: Double?,
        val amount: Double?,
        val taxAmount: Double?,
        val amountDue: Double?,
        val amountDetail: String?,
        val isPACFee: Int?,
        val maxPayment: Double?,
        val queuedPayment: Boolean?,
        val queuedAmount: Double?,
        val pendingAmount: Double?,
        val isOverdue: Boolean?) {
}
