package com.tordezo.payment

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.payment.ui.AddPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Payment methods → "add payment method": a card or bank account typed into the form, checked
 *  field by field, confirmed as the default, and then in the list. */
@RunWith(RobolectricTestRunner::class)
class AddPaymentMethodTest {
    @get:Rule
    val app = AppDriver()

    private lateinit var list: Activity
    private lateinit var listIntent: android.content.Intent
    private lateinit var addIntent: android.content.Intent

    private fun addForm(): Activity {
        val main = app.mainScreen("casey.lane@example.com", "Wallet#2024")
        app.accountTab(main, "Billing")
        app.waitFor { main.findViewById<View>(com.tordezo.R.id.viewPaymentMethodButton)?.takeIf { it.isShown } }.performClick()
        listIntent = app.waitFor { shadowOf(main).nextStartedActivity }
        list = app.open(listIntent)
        app.waitFor { list.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        list.findViewById<View>(R.id.addPaymentMethodButton).performClick()
        val next = app.waitFor { shadowOf(list).nextStartedActivity }
        assertEquals(AddPaymentActivity::class.java.name, next.component?.className)
        addIntent = next
        return app.open(next)
    }

    @Test
    fun aCardTypedAndConfirmedIsListed() {
        val form = addForm()
        // the card types come from the server
        app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        app.typeCard(form, "5555555555554444", "Casey Lane")
        val save = form.findViewById<View>(R.id.savePaymentButton)
        assertTrue(save.isEnabled)
        save.performClick()
        app.answerDialog()
        app.waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // back on the list: the message, and the next read lists the card
        shadowOf(list).receiveResult(addIntent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        app.waitFor { app.texts(list).firstOrNull { it == "Payment method added." } }
        val again = app.open(listIntent)
        app.waitFor { app.texts(again).firstOrNull { it == "MasterCard ************4444" } }
    }

    @Test
    fun theLinkedMemberFormSavesACardForTheAccount() {
        app.mainScreen("casey.lane@example.com", "Wallet#2024")
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val form = app.open(android.content.Intent(context, com.tordezo.payment.ui.LinkedMemberAddPayment::class.java))
        app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        app.typeCard(form, "378282246310005", "Casey Lane")
        form.findViewById<View>(R.id.savePaymentButton).also { assertTrue(it.isEnabled) }.performClick()
        app.tapInDialog(com.tordezo.R.id.confirm_Button)
        app.waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // the next read of the payment methods lists it
        val list = app.open(android.content.Intent(context, com.tordezo.payment.ui.ViewPaymentMethodActivity::class.java))
        app.waitFor { app.texts(list).firstOrNull { it == "American Express ***********0005" } }
    }

    @Test
    fun aCardIsJudgedByItsExpiryMonthAndYearTogether() {
        val form = addForm()
        app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        app.typeCard(form, "5555555555554444", "Casey Lane")
        val save = form.findViewById<View>(R.id.savePaymentButton)
        val year = java.time.Year.now().value
        app.atTime(org.joda.time.LocalDate(year, 6, 15).toDate().time) {
            // March of next year, its year picked first, is still to come
            app.pick(form.findViewById(R.id.ccYearSpinner), (year + 1).toString())
            app.pick(form.findViewById(R.id.ccMonthSpinner), "03")
            assertTrue(save.isEnabled)
            // March of this year, its year picked last, has passed
            app.pick(form.findViewById(R.id.ccYearSpinner), year.toString())
            assertFalse(save.isEnabled)
        }
    }

    @Test
    fun aCardNumberOfNoKnownTypeShowsItsErrorAndCannotBeSaved() {
        val form = addForm()
        app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        app.typeCard(form, "1234567812345678", "Casey Lane")
        assertEquals("Card number must be 15 or 16 digits.",
            form.findViewById<TextInputLayout>(R.id.creditCardNumberLayout).error?.toString())
        assertFalse(form.findViewById<View>(R.id.savePaymentButton).isEnabled)
    }

    /** A bank account of [type] (none picked when null) for Casey Lane, number 11223344 typed and
     *  verified, with [routing], once the field checks have run. */
    private fun typeBankAccount(form: Activity, routing: String, type: String? = "Checking Account") {
        val types = app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.takeIf { it.adapter != null } }
        if (type != null) app.pick(types, type)
        form.findViewById<EditText>(R.id.accountName).setText("Casey Lane")
        form.findViewById<EditText>(R.id.accountNumber).setText("11223344")
        form.findViewById<EditText>(R.id.verifyAccountNumber).setText("11223344")
        form.findViewById<EditText>(R.id.routingNumber).setText(routing)
        app.letFieldChecksRun()
    }

    @Test
    fun aBankAccountWithABadRoutingNumberShowsTheChecksumError() {
        val form = addForm()
        typeBankAccount(form, "123456789")
        assertEquals("Please enter a valid routing number.",
            form.findViewById<TextInputLayout>(R.id.routingNumberTextLayout).error?.toString())
        assertFalse(form.findViewById<View>(R.id.savePaymentButton).isEnabled)
    }

    @Test
    fun aBankAccountNumberVerifiedBeforeItIsTypedIsCheckedOnceTyped() {
        val form = addForm()
        app.pick(app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.takeIf { it.adapter != null } }, "Checking Account")
        form.findViewById<EditText>(R.id.accountName).setText("Casey Lane")
        form.findViewById<EditText>(R.id.verifyAccountNumber).setText("11223344")
        form.findViewById<EditText>(R.id.routingNumber).setText("124000054")
        app.letFieldChecksRun()
        form.findViewById<EditText>(R.id.accountNumber).setText("11223344")
        app.letFieldChecksRun()
        assertTrue(form.findViewById<View>(R.id.savePaymentButton).isEnabled)
    }

    @Test
    fun aBankAccountNumberChangedAfterItWasVerifiedCannotBeSaved() {
        val form = addForm()
        typeBankAccount(form, "124000054")
        assertTrue(form.findViewById<View>(R.id.savePaymentButton).isEnabled)
        form.findViewById<EditText>(R.id.accountNumber).setText("11223355")
        app.letFieldChecksRun()
        assertFalse(form.findViewById<View>(R.id.savePaymentButton).isEnabled)
    }

    @Test
    fun aBankAccountWithNoAccountTypeCannotBeSaved() {
        val form = addForm()
        typeBankAccount(form, "124000054", type = null)
        assertFalse(form.findViewById<View>(R.id.savePaymentButton).isEnabled)
    }
}
