package com.tordezo.payment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Account → Billing → "view payment methods": the member's methods with masked numbers and
 *  expiry; a method that isn't the default is made the default. */
@RunWith(RobolectricTestRunner::class)
class ViewPaymentMethodTest {
    @get:Rule
    val app = AppDriver()

    private lateinit var opened: android.content.Intent

    private fun paymentMethods(): Activity {
        val main = app.mainScreen("casey.lane@example.com", "Wallet#2024")
        app.accountTab(main, "Billing")
        app.waitFor { main.findViewById<View>(com.tordezo.R.id.viewPaymentMethodButton)?.takeIf { it.isShown } }.performClick()
        val next = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ViewPaymentMethodActivity::class.java.name, next.component?.className)
        opened = next
        return app.open(next)
    }

    private fun rows(screen: Activity): RecyclerView = app.waitFor {
        screen.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun listsTheMethodsAndMakesTheCheckingAccountTheDefault() {
        val screen = paymentMethods()
        val list = rows(screen)
        val texts = app.texts(screen)
        assertTrue(texts.toString(), texts.contains("Visa ************1881"))
        assertTrue(texts.toString(), texts.contains("Expires 10/2029"))
        assertTrue(texts.toString(), texts.contains("Checking Account ********4321"))

        // the checking account isn't the default: tapping it offers "save as default"
        list.getChildAt(1).performClick()
        val saveDefault = screen.findViewById<View>(R.id.save_default_payment_method)
        assertTrue(saveDefault.isShown)
        saveDefault.performClick()
        app.answerDialog()
        app.waitFor { app.texts(screen).firstOrNull { it == "Payment method updated." } }

        // the next read has the card no longer the default: tapping it now offers "save as default"
        val again = app.open(opened)
        rows(again).getChildAt(0).performClick()
        assertTrue(again.findViewById<View>(R.id.save_default_payment_method).isShown)
    }
}
