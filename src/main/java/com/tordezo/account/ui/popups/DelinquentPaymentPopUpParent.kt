package com.tordezo.account.ui.popups

/**
 * Receives the outcome of DelinquentPaymentPopUp: the past-due payment call's success flag and
 * its message.
 */
interface DelinquentPaymentPopUpParent {

    fun submitButtonPressed()

    fun getSuccessFromAPI(isSuccess: Boolean, message: String)
}
