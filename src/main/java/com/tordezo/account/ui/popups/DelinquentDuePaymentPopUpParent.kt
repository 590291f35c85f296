package com.tordezo.account.ui.popups

/**
 * Receives the press on DelinquentDuePaymentPopUp's pay button, with the payment id the popup was
 * created for.
 */
interface DelinquentDuePaymentPopUpParent {

    fun submitButtonPressed(paymentID: String)
}
