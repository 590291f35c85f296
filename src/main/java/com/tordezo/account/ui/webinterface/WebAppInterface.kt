/*
 * Exposes methods to JavaScript running in a WebView, and each one passes its arguments unchanged
 * to a PaymentListener and returns that listener's String result to the page. The listener is held
 * in a lateinit field, so setViewPaymentListener must be called before the page invokes anything,
 * or the call throws UninitializedPropertyAccessException. Each call blocks the JavaScript caller
 * until the listener returns.
 */
package com.tordezo.account.ui.webinterface

import android.webkit.JavascriptInterface
import com.tordezo.account.ui.plans.purchase.PaymentListener

class WebAppInterface {
    /**
     * Each setViewPaymentListener call replaces this field, and the latest listener handles all
     * later bridge calls.
     */
    private lateinit var listener: PaymentListener

    fun setViewPaymentListener(listener: PaymentListener) {
        this.listener = listener
    }

    @JavascriptInterface
    fun authenticate(): String {
        return listener.authenticate()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getMemberStatus(): String {
          return listener.getMemberStatus()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getLocations(): String {
        return listener.getLocations()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getMemberPlans(
        clubAt: String,
        promoCode: String
    ): String {
        // Nothing is validated here, so empty clubAt or promoCode strings reach the listener as
        // they are.
        return listener.getMemberPlans(clubAt, promoCode)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getGuestPlans(
        clubAt: String,
        promoCode: String
    ): String {
        return listener.getGuestPlans(clubAt, promoCode)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getTerms(
        contractType: String,
        clubId: String,
        membNum: String
    ): String {
        // The arguments keep the order contract type, club id, then membNum, matching the
        // listener's getTerms parameters.
        return listener.getTerms(contractType, clubId, membNum)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getAmenities(clubAt: String): String {
        return listener.getAmenities(clubAt)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getGuestDemographics(): String {
        return listener.getGuestDemographics()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getPaymentTypes(): String {
        return listener.getPaymentTypes()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getMemberServices(): String {
        return listener.getMemberServices()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getBillingDetails(): String {
        return listener.getBillingDetails()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getMemberDemographics(): String {
        return listener.getMemberDemographics()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getMemberEmergencyContact(): String {
        return listener.getMemberEmergencyContact()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getMemberContracts(): String {
        return listener.getMemberContracts()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun getBillingInfo(): String {
        return listener.getBillingInfo()
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun sendMemberContract(request: String): String {
        // The request string from the page is forwarded without parsing, so its format is left to
        // the listener.
        return listener.sendMemberContract(request)
    }

    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun sendGuestContract(request: String): String {
        return listener.sendGuestContract(request)
    }

    @JavascriptInterface
    fun purchaseSuccessful() {
        // Nothing is returned to JavaScript, so the page only signals completion here.
        listener.purchaseSuccessful()
    }

    @JavascriptInterface
    fun closeWindow() {
        // The window is handled entirely by the listener, and this class keeps no state about
        // whether it is open.
        listener.closeWindow()
    }
}
