/*
 * Callback contract the purchase flow uses to fetch member, guest, plan, billing and contract data
 * as strings, and to signal window close or purchase success. Most methods declare
 * InterruptedException, so Java callers must catch or declare it.
 */
package com.tordezo.account.ui.plans.purchase

interface PaymentListener {
    @Throws(InterruptedException::class)
    fun getLocations(): String
    @Throws(InterruptedException::class)
    fun getMemberStatus(): String
    @Throws(InterruptedException::class)
    fun getMemberDemographics(): String
    @Throws(InterruptedException::class)
    fun getMemberEmergencyContact(): String
    @Throws(InterruptedException::class)
    fun getPaymentTypes(): String
    @Throws(InterruptedException::class)
    fun getBillingInfo(): String
    @Throws(InterruptedException::class)
    fun getBillingDetails(): String
    /**
     * Unlike most methods here, this declares no InterruptedException, so Java callers need not
     * handle one.
     */
    fun authenticate(): String
    @Throws(InterruptedException::class)
    fun getMemberPlans(clubAt: String, promoCode: String): String
    @Throws(InterruptedException::class)
    fun getGuestPlans(clubAt: String, promoCode: String): String
    @Throws(InterruptedException::class)
    fun getAmenities(clubAt: String): String
    @Throws(InterruptedException::class)
    fun getGuestDemographics(): String
    /**
     * Contract type, club id and member number are all plain strings, so their order is the only
     * thing telling them apart.
     */
    @Throws(InterruptedException::class)
    fun getTerms(contractType: String, clubId: String, membNum: String): String
    @Throws(InterruptedException::class)
    fun sendGuestContract(request: String): String
    @Throws(InterruptedException::class)
    fun getMemberContracts(): String
    @Throws(InterruptedException::class)
    fun getMemberServices(): String
    @Throws(InterruptedException::class)
    fun sendMemberContract(request: String): String
    fun closeWindow()
    fun purchaseSuccessful()
}
