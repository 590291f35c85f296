/*
 * Single-method callback contract that receives one Boolean flag through isEnabled.
 */
package com.tordezo.payment.contract

interface PaymentMethodHandler {
    fun isEnabled(isEnable : Boolean)
}
