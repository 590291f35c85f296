/*
 * Callback contract with two methods: one receives a PaymentMethod, the other a
 * PaymentMethodModel.
 */
package com.tordezo.payment.contract

import com.tordezo.PaymentMethod
import com.tordezo.payment.model.PaymentMethodModel

interface PaymentMethodClickListener {
    fun presentEditPaymentMethod(paymentName : PaymentMethod)
    fun getPaymentInformation(paymentName: PaymentMethodModel)
}
