package com.tordezo.account

import android.view.View
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Billing tab: dues, past due, membership and add-ons, and the payment-method button. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMemberSeesTheDuesAndOpensThePaymentMethods() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val billing = app.accountTab(account, "Billing", "BillingFragment")
        val view = billing.requireView()
        app.waitFor { view.findViewById<View>(R.id.billingLayout).takeIf { it.isShown } }
        val texts = app.texts(view)
        for (expected in listOf("Monthly dues", "Plan add-ons", "JAMIE RIVERA ADD-ON FITNESS (Jamie) monthly dues", "$19.99")) {
            assertTrue("$expected in $texts", texts.contains(expected))
        }
        view.findViewById<View>(R.id.viewPaymentMethodButton).performClick()
        assertEquals(ViewPaymentMethodActivity::class.java.name,
            shadowOf(billing.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun aPastDueMemberSeesThePastDueAmount() {
        val account = app.accountScreen("dana.brooks@example.com", "PastDue#2024")
        val billing = app.accountTab(account, "Billing", "BillingFragment")
        val view = billing.requireView()
        app.waitFor { view.findViewById<View>(R.id.billingLayout).takeIf { it.isShown } }
        val texts = app.texts(view)
        for (expected in listOf("Past due", "DANA BROOKS Dues", "$26.98", "Your bill")) {
            assertTrue("$expected in $texts", texts.contains(expected))
        }
    }
}
