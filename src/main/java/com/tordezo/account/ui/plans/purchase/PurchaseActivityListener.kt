/*
 * Callback a hosted fragment uses to hide the activity's cancel button.
 */
package com.tordezo.account.ui.plans.purchase

interface PurchaseActivityListener {
    fun hideCancelButton()
}
