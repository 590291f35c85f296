package com.tordezo.payment

import android.widget.AutoCompleteTextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.composeTexts
import com.tordezo.main.ui.MainActivity
import com.tordezo.payment.ui.AddPaymentActivity
import com.tordezo.payment.ui.PlanAndBillingInfo
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import com.tordezo.tapComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home card's "Add Payment Method": the card is added, the payment methods screen continues
 *  to the plan and billing info (the plan's dues and the method), whose CONTINUE makes the method
 *  the default and returns to the main screen. */
@RunWith(RobolectricTestRunner::class)
class PlanAndBillingInfoTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMethodAddedFromHomeIsConfirmedWithThePlanDues() {
        val main = app.mainScreen("robin.vale@example.com", "Selfie#2024")
        app.tapText(main.window.decorView, "Add Payment Method")
        val form = app.open(app.nextScreen(main, AddPaymentActivity::class.java))
        app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        app.typeCard(form, "5555555555554444", "Robin Vale")
        form.findViewById<View>(R.id.savePaymentButton).performClick()
        app.answerDialog()

        val methods = app.open(app.nextScreen(form, ViewPaymentMethodActivity::class.java))
        app.waitFor { methods.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        methods.findViewById<View>(R.id.btnContinue).performClick()
        val info = app.open(app.nextScreen(methods, PlanAndBillingInfo::class.java))
        val shown = app.waitForDrawn { app.composeTexts(info).takeIf { "Monthly total" in it } }
        assertTrue(shown.toString(), "MEMBERSHIP PLAN" in shown && "PAYMENT METHOD" in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("BASIC") } && shown.any { it.endsWith("1111") })

        app.tapComposeText(info, "CONTINUE")
        app.open(app.nextScreen(info, MainActivity::class.java))
        assertTrue(info.isFinishing)
        // the next read: the payment methods list the confirmed one as the default
        val again = app.open(android.content.Intent(main, ViewPaymentMethodActivity::class.java))
        app.waitFor { app.texts(again).takeIf { it.isNotEmpty() && again.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView).adapter?.itemCount == 2 } }
        assertEquals(2, again.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView).adapter?.itemCount)
    }
}
