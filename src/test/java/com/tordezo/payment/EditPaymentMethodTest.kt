package com.tordezo.payment

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.payment.ui.EditPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A payment-method row's "Edit": the form opens with that bank account (number and routing
 *  locked), a new name is saved, and the list shows it. */
@RunWith(RobolectricTestRunner::class)
class EditPaymentMethodTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theNameOfTheBankAccountIsChangedAndListed() {
        val main = app.mainScreen("casey.lane@example.com", "Wallet#2024")
        app.accountTab(main, "Billing")
        app.waitFor { main.findViewById<View>(com.tordezo.R.id.viewPaymentMethodButton)?.takeIf { it.isShown } }.performClick()
        val listIntent = app.waitFor { shadowOf(main).nextStartedActivity }
        val list = app.open(listIntent)
        val rows = app.waitFor { list.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 } }
        rows.getChildAt(1).findViewById<View>(R.id.editLabel).performClick()
        val next = app.waitFor { shadowOf(list).nextStartedActivity }
        assertEquals(EditPaymentActivity::class.java.name, next.component?.className)

        val form = app.open(next)
        val name = app.waitFor { form.findViewById<EditText>(R.id.accountName)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("CASEY LANE", name.text.toString())
        assertEquals("124000054", form.findViewById<EditText>(R.id.routingNumber).text.toString())
        assertFalse(form.findViewById<EditText>(R.id.accountNumber).isEnabled)
        app.waitFor { form.findViewById<android.widget.AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        name.setText("Casey J Lane")
        app.letFieldChecksRun()
        form.findViewById<View>(R.id.savePaymentButton).also { assertTrue(it.isEnabled) }.performClick()
        app.waitFor { form.takeIf { it.isFinishing } }

        val again = app.open(listIntent)
        app.waitFor { app.texts(again).firstOrNull { it == "CASEY J LANE" } }
    }
}
