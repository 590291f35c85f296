package com.tordezo.account.ui.popups

/**
 * Called when the payment success popup is closed; the popup does not dismiss itself.
 */
interface PaymentSuccessInterface {

    fun dismissPopUp()
}
