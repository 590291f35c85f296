/*
 * Callbacks for a home gym change: go to payment selection, or dismiss.
 */
package com.tordezo.contract

interface ChangeHomeGym {
    fun selectPayment()
    fun dismiss()
}
